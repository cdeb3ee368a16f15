/*
 * API result carrying one int value beside the success flag and message.
 */
package com.customer.enjoybeauty.response;

public class IntResponse extends ApiResult {

    public int value;

    public IntResponse(boolean success, String message, int value) {
        super(success, message);

        this.value = value;
    }
}
