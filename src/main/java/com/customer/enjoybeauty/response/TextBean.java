package com.customer.enjoybeauty.response;

public class TextBean {

    public String text;

    public TextBean(String text) {
        this.text = text;
    }
}
