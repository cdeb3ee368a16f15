/*
 * API result with one boolean flag; the constructor always replaces its false initializer.
 */
package com.customer.enjoybeauty.response;

public class FlagResponse extends ApiResult {

    public boolean flag = false;

    public FlagResponse(boolean success, String message, boolean flag) {
        super(success, message);

        this.flag = flag;
    }
}
