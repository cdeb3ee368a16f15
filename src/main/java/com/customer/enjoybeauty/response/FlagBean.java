package com.customer.enjoybeauty.response;

public class FlagBean {

    public boolean flag;

    public FlagBean(boolean flag) {
        this.flag = flag;
    }
}
