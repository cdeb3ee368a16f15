package com.customer.enjoybeauty.response;

/**
 * Result with only the success flag and message inherited from ApiResult.
 */
public class SaveResult extends ApiResult {
    public SaveResult(boolean success, String message) {
        super(success, message);
    }
}
