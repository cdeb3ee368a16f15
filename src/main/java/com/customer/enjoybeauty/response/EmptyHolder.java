package com.customer.enjoybeauty.response;

public class EmptyHolder {

    public EmptyHolder() {
    }
}
