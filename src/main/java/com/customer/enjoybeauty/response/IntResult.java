/*
 * Adds a single int value to the inherited success flag and message.
 */
package com.customer.enjoybeauty.response;

public class IntResult extends ApiResult {
    public int value;

    public IntResult(boolean success, String message, int value) {
        super(success, message);
        this.value = value;
    }
}
