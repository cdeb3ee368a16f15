/*
 * Carries an arbitrary Object payload next to the inherited success flag and message.
 */
package com.customer.enjoybeauty.response;

public class PayloadResult extends ApiResult {
    public Object payload;

    public PayloadResult(boolean success, String message, Object payload) {
        super(success, message);
        this.payload = payload;
    }
}
