/*
 * API result wrapping a single OrderDetail together with the success flag and message handed to
 * ApiResult.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.OrderDetail;

public class OrderDetailResponse extends ApiResult {

    public OrderDetail orderDetail;

    public OrderDetailResponse(boolean success, String message, OrderDetail orderDetail) {
        super(success, message);
        this.orderDetail = orderDetail;
    }
}
