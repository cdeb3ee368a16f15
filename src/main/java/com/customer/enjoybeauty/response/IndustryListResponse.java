/*
 * API result carrying a list of Industry entities in its public field, plus the success flag and
 * message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Industry;

import java.util.List;

public class IndustryListResponse extends ApiResult {

    public List<Industry> industries;

    public IndustryListResponse(boolean success, String message, List<Industry> industries) {
        super(success, message);
        this.industries = industries;
    }
}
