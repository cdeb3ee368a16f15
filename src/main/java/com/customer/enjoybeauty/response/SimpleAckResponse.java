/*
 * Result type that carries only the success flag and message passed to ApiResult.
 */
package com.customer.enjoybeauty.response;

public class SimpleAckResponse extends ApiResult {

    public SimpleAckResponse(boolean success, String message) {
        super(success, message);
    }
}
