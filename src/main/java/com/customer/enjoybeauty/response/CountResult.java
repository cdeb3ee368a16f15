/*
 * Adds an int count to ApiResult's success flag and message.
 */
package com.customer.enjoybeauty.response;

public class CountResult extends ApiResult {
    public int count;

    public CountResult(boolean success, String message, int count) {
        super(success, message);
        this.count = count;
    }
}
