package com.customer.enjoybeauty.response;

public class CountBean {

    public int value;

    public CountBean(int value) {
        this.value = value;
    }
}
