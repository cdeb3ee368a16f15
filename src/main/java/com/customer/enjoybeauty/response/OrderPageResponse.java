/*
 * API result holding an integer count and a list of Order entities, both set by the constructor,
 * besides success and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Order;

import java.util.List;

public class OrderPageResponse extends ApiResult {

    public int count;
    public List<Order> orders;

    public OrderPageResponse(boolean success, String message, int count,
                             List<Order> orders) {
        super(success, message);

        this.count = count;
        this.orders = orders;
    }
}
