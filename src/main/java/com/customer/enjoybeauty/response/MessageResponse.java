package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.MessageModel;

public class MessageResponse extends ApiResult {

    public MessageModel message2;

    public MessageResponse(boolean success, String message, MessageModel message2) {
        super(success, message);
        this.message2 = message2;
    }
}
