/*
 * Carries no data; posting it tells the subscribers that the user has logged out.
 */
package com.customer.enjoybeauty.response;

public class LogoutEvent {

    public LogoutEvent() {
    }
}
