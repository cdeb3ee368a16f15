/*
 * API result wrapping a single ServiceItemDetail in its detail field, along with the success flag
 * and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.ServiceItemDetail;

public class ServiceItemDetailResponse extends ApiResult {

    public ServiceItemDetailResponse(boolean success, String message, ServiceItemDetail detail) {
        super(success, message);
        this.detail = detail;
    }

    public ServiceItemDetail detail;

}
