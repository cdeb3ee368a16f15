/*
 * Adds no fields to ApiResult, so only its type tells it apart.
 */
package com.customer.enjoybeauty.response;

public class PlainResult extends ApiResult {
    public PlainResult(boolean success, String message) {
        super(success, message);
    }
}
