/*
 * Queries message status with caller-supplied parameters and posts the parsed MessageModel on the
 * EventBus. The base onRun runs first, and then MSG.Q1 is posted. An HTTP success converts the
 * body into one MessageModel, and any other status sends the code and body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.MessageModel;
import com.customer.enjoybeauty.response.MessageResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 检查新消息状态
 */
public class MessageTask extends BaseJob {

    /**
     * The map is held by reference, so changes the caller makes before onRun executes reach the
     * request.
     */
    private Map<String, Object> params;

    public MessageTask(Map<String, Object> params) {
        super(new MessageResponse(false, null, null));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        // The base work runs before the request, and if it throws, no request is sent.
        super.onRun();

        Response response = PostApi.post("MSG.Q1", params);
        String content = response.body().string();
        if (response.isSuccessful()) {
            MessageModel messageModel = new GsonConverter<>(MessageModel.class).convert(new JsonParser().parse(content));
            MessageResponse event = getEvent();
            event.success = true;
            // Stored in messageModel, leaving the inherited message field untouched.
            event.messageModel = messageModel;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
