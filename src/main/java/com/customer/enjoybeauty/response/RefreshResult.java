/*
 * Adds no fields to ApiResult, so only its type distinguishes it.
 */
package com.customer.enjoybeauty.response;

public class RefreshResult extends ApiResult {
    public RefreshResult(boolean success, String message) {
        super(success, message);
    }
}
