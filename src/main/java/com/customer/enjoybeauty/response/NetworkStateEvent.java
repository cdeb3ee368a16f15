/*
 * Event object, not an ApiResult, that carries a single boolean flag.
 */
package com.customer.enjoybeauty.response;

public class NetworkStateEvent {

    public boolean flag;

    public NetworkStateEvent(boolean flag) {
        this.flag = flag;
    }
}
