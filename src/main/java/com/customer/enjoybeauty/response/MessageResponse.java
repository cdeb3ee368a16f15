/*
 * API result wrapping a single MessageModel together with the success flag and message given to
 * ApiResult.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.MessageModel;

public class MessageResponse extends ApiResult {

    public MessageModel messageModel;

    public MessageResponse(boolean success, String message, MessageModel messageModel) {
        super(success, message);
        this.messageModel = messageModel;
    }
}
