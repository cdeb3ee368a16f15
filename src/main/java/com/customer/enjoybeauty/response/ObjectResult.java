/*
 * Adds an untyped Object payload, which readers must cast to the type they expect.
 */
package com.customer.enjoybeauty.response;

public class ObjectResult extends ApiResult {
    public Object payload;

    public ObjectResult(boolean success, String message, Object payload) {
        super(success, message);
        this.payload = payload;
    }
}
