/*
 * Event object, not an ApiResult, carrying a single integer value.
 */
package com.customer.enjoybeauty.response;

public class ShowNearPageEvent {

    public int value;

    public ShowNearPageEvent(int value) {
        this.value = value;
    }
}
