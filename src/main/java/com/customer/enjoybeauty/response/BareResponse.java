/*
 * Result type that carries only the success flag and message given to ApiResult.
 */
package com.customer.enjoybeauty.response;

public class BareResponse extends ApiResult {

    public BareResponse(boolean success, String message) {
        super(success, message);
    }
}
