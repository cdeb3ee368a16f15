/*
 * API result carrying one text string and an untyped extra object, next to the success flag and
 * message.
 */
package com.customer.enjoybeauty.response;

public class TextWithTagResponse extends ApiResult {

    public String text;
    public Object extra;

    public TextWithTagResponse(boolean success, String message, String text, Object extra) {
        super(success, message);
        this.text = text;
        this.extra = extra;
    }
}
