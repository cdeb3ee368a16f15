/*
 * Adds no fields to ApiResult, so only its type tells it apart.
 */
package com.customer.enjoybeauty.response;

public class MobileChangeResult extends ApiResult {
    public MobileChangeResult(boolean success, String message) {
        super(success, message);
    }
}
