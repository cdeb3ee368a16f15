/*
 * Adds no fields to ApiResult, so only its type distinguishes it.
 */
package com.customer.enjoybeauty.response;

public class FeedbackResult extends ApiResult {
    public FeedbackResult(boolean success, String message) {
        super(success, message);
    }
}
