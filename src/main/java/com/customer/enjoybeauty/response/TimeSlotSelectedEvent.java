/*
 * Event object, not an ApiResult, that carries a single text string.
 */
package com.customer.enjoybeauty.response;

public class TimeSlotSelectedEvent {

    public String text;

    public TimeSlotSelectedEvent(String text) {
        this.text = text;
    }
}
