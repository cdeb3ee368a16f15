/*
 * Adds an int code and a text string to the inherited success flag and message.
 */
package com.customer.enjoybeauty.response;

public class CodeMessageResult extends ApiResult {
    public int code;
    public String text;

    public CodeMessageResult(boolean success, String message, int code, String text) {
        super(success, message);
        this.code = code;
        this.text = text;
    }
}
