package com.customer.enjoybeauty.response;

public class EmptyBean {

    public EmptyBean() {
    }
}
