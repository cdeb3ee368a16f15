/*
 * API result bundling a boolean flag, one Order and an untyped extra object with the success flag
 * and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Order;

public class OrderFlagResponse extends ApiResult {

    public boolean flag;
    public Order order;
    public Object extra;

    public OrderFlagResponse(boolean success, String message, boolean flag, Order order, Object extra) {
        super(success, message);
        this.flag = flag;
        this.order = order;
        this.extra = extra;
    }
}
