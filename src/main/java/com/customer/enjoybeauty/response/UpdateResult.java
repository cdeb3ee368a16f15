/*
 * Adds no fields to ApiResult, so only its type tells it apart.
 */
package com.customer.enjoybeauty.response;

public class UpdateResult extends ApiResult {
    public UpdateResult(boolean success, String message) {
        super(success, message);
    }
}
