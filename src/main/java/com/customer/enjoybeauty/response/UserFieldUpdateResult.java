/*
 * Adds no fields to ApiResult, so only its type distinguishes it.
 */
package com.customer.enjoybeauty.response;

public class UserFieldUpdateResult extends ApiResult {
    public UserFieldUpdateResult(boolean success, String message) {
        super(success, message);
    }
}
