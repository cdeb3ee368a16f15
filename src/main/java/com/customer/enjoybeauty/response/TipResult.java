/*
 * Adds no fields to ApiResult, so only its type distinguishes it.
 */
package com.customer.enjoybeauty.response;

public class TipResult extends ApiResult {
    public TipResult(boolean success, String message) {
        super(success, message);
    }
}
