/*
 * API result carrying one untyped extra object beside the success flag and message.
 */
package com.customer.enjoybeauty.response;

public class ObjectResponse extends ApiResult {

    public Object extra;

    public ObjectResponse(boolean success, String message, Object extra) {
        super(success, message);
        this.extra = extra;
    }
}
