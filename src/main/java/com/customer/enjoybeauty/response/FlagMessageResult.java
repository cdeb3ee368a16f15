/*
 * Adds an enabled boolean and a text string alongside ApiResult's success flag and message.
 */
package com.customer.enjoybeauty.response;

public class FlagMessageResult extends ApiResult {
    public boolean enabled;
    public String text;

    public FlagMessageResult(boolean success, String message, boolean enabled, String text) {
        super(success, message);
        this.enabled = enabled;
        this.text = text;
    }
}
