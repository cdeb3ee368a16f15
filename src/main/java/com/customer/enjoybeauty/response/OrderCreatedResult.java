package com.customer.enjoybeauty.response;

/**
 * Result carrying the id of the order just created beside the shared flag and message.
 */
public class OrderCreatedResult extends ApiResult {
    public long orderId;

    /**
     * orderId is stored as given, even when success is false.
     */
    public OrderCreatedResult(boolean success, String message, long orderId) {
        super(success, message);
        this.orderId = orderId;
    }
}
