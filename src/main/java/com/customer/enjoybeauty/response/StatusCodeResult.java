/*
 * Adds an int status, separate from the boolean success flag, to ApiResult.
 */
package com.customer.enjoybeauty.response;

public class StatusCodeResult extends ApiResult {
    public int status;

    public StatusCodeResult(boolean success, String message, int status) {
        super(success, message);
        this.status = status;
    }
}
