/*
 * Adds no fields to ApiResult, so only its type distinguishes it.
 */
package com.customer.enjoybeauty.response;

public class NoticeResult extends ApiResult {
    public NoticeResult(boolean success, String message) {
        super(success, message);
    }
}
