/*
 * Result type that carries only the success flag and message passed to ApiResult.
 */
package com.customer.enjoybeauty.response;

public class AckResponse extends ApiResult {

    public AckResponse(boolean success, String message) {
        super(success, message);
    }
}
