/*
 * Asks the SYS.M3 endpoint to send a code to a mobile number and posts an EmptyAckResponse on the
 * EventBus. Success comes from the reply's Flag for 2xx replies, and BaseJob.handleFailure handles
 * the rest.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.EmptyAckResponse;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class SendCodeJob extends BaseJob {
    private String mobile;

    public SendCodeJob(String mobile) {
        super(new EmptyAckResponse(false, null));
        this.mobile = mobile;
    }

    @Override
    public void onRun() throws Throwable {
        HashMap<String, Object> data = new HashMap<>();
        data.put("Mobile", mobile);
        Response response = PostApi.post("SYS.M3", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json = new JSONObject(body);
            EmptyAckResponse ack = getEvent();
            // No message is set when Flag is false or missing, so listeners get only success as
            // false.
            ack.success = json.optBoolean("Flag");
            EventBus.getDefault().post(ack);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
