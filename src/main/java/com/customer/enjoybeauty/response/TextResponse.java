/*
 * API result carrying one text string beside the success flag and message.
 */
package com.customer.enjoybeauty.response;

public class TextResponse extends ApiResult {

    public TextResponse(boolean success, String message, String text) {
        super(success, message);
        this.text = text;
    }

    public String text;

}
