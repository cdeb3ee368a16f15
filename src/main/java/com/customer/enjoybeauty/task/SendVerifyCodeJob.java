/*
 * Requests a verification code for a mobile number from SYS.M1, passing whether it should be a
 * voice code and whether the number's existence should be checked. It then posts an
 * EmptyAckResponse on the EventBus with success from the reply's Flag.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.EmptyAckResponse;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class SendVerifyCodeJob extends BaseJob {
    private String mobile;
    private boolean isCheckExist;
    private boolean isVoice;

    /**
     * Unlike the field order, isVoice comes before isCheckExist in the parameters.
     */
    public SendVerifyCodeJob(String mobile, boolean isVoice, boolean isCheckExist) {
        super(new EmptyAckResponse(false, null));
        this.mobile = mobile;
        this.isVoice = isVoice;
        this.isCheckExist = isCheckExist;
    }

    @Override
    public void onRun() throws Throwable {
        HashMap<String, Object> data = new HashMap<>();
        data.put("Mobile", mobile);
        data.put("IsCheckExist", isCheckExist);
        data.put("IsVoice", isVoice);

        Response response = PostApi.post("SYS.M1", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json = new JSONObject(body);
            EmptyAckResponse ack = getEvent();
            // A false or missing Flag leaves the message unset.
            ack.success = json.optBoolean("Flag");
            EventBus.getDefault().post(ack);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
