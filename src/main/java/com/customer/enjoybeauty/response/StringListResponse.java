/*
 * API result whose names field holds a list of strings, with the success flag and message.
 */
package com.customer.enjoybeauty.response;

import java.util.List;

public class StringListResponse extends ApiResult {

    public StringListResponse(boolean success, String message, List<String> names) {
        super(success, message);
        this.names = names;
    }

    public List<String> names;
}
