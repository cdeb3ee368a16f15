package com.customer.enjoybeauty.response;

/**
 * Result pairing a long timestamp with an enabled flag, both set only through the constructor.
 */
public class TimedFlagResult extends ApiResult {
    public long timestamp;
    public boolean enabled;

    public TimedFlagResult(boolean success, String message, long timestamp, boolean enabled) {
        super(success, message);
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
