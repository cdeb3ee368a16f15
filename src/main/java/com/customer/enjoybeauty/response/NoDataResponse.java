/*
 * Result type with only the success flag and message passed to ApiResult.
 */
package com.customer.enjoybeauty.response;

public class NoDataResponse extends ApiResult {

    public NoDataResponse(boolean success, String message) {
        super(success, message);
    }
}
