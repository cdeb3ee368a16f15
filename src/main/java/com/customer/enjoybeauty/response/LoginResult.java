package com.customer.enjoybeauty.response;

/**
 * Result with only the success flag and message inherited from ApiResult.
 */
public class LoginResult extends ApiResult {
    public LoginResult(boolean success, String message) {
        super(success, message);
    }
}
