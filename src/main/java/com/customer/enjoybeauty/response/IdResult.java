/*
 * Adds an int id to ApiResult's success flag and message.
 */
package com.customer.enjoybeauty.response;

public class IdResult extends ApiResult {
    public int id;

    public IdResult(boolean success, String message, int id) {
        super(success, message);
        this.id = id;
    }
}
