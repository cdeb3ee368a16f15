package com.customer.enjoybeauty.response;

/**
 * Result with only the success flag and message inherited from ApiResult.
 */
public class DeleteResult extends ApiResult {
    public DeleteResult(boolean success, String message) {
        super(success, message);
    }
}
