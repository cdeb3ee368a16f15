/*
 * Adds one text string to ApiResult's success flag and message.
 */
package com.customer.enjoybeauty.response;

public class StringResult extends ApiResult {
    public String text;

    public StringResult(boolean success, String message, String text) {
        super(success, message);
        this.text = text;
    }
}
