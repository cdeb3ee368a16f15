package com.customer.enjoybeauty.response;

/**
 * Result with only the success flag and message inherited from ApiResult.
 */
public class CancelResult extends ApiResult {
    public CancelResult(boolean success, String message) {
        super(success, message);
    }
}
