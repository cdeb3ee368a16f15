/*
 * Adds no fields to ApiResult, so only its type distinguishes it.
 */
package com.customer.enjoybeauty.response;

public class OrderQueryResult extends ApiResult {
    public OrderQueryResult(boolean success, String message) {
        super(success, message);
    }
}
