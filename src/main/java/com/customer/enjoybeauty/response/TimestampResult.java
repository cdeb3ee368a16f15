package com.customer.enjoybeauty.response;

/**
 * Result carrying one long timestamp beside the shared flag and message.
 */
public class TimestampResult extends ApiResult {
    public long timestamp;

    public TimestampResult(boolean success, String message, long timestamp) {
        super(success, message);
        this.timestamp = timestamp;
    }
}
