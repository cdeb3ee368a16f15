/*
 * Adds no fields to ApiResult, so only its type distinguishes it.
 */
package com.customer.enjoybeauty.response;

public class MessageDeleteResult extends ApiResult {
    public MessageDeleteResult(boolean success, String message) {
        super(success, message);
    }
}
