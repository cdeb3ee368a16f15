/*
 * Carries no data; receiving it means the orders tab should be shown.
 */
package com.customer.enjoybeauty.response;

public class ShowOrdersEvent {

    public ShowOrdersEvent() {
    }
}
