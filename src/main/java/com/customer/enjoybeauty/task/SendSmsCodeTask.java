/*
 * Requests a verification code for a mobile number from SYS.M1, either as text or as a voice call,
 * and posts a FlagMessageResult. Success mirrors the reply's Flag; a non-2xx status hands the body
 * to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.FlagMessageResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取验证码任务
 */
public class SendSmsCodeTask extends BaseJob {
    private String mobile;
    private boolean isVoice;

    public SendSmsCodeTask(String mobile, boolean isVoice) {
        // isVoice is copied into the result, so the posted event carries the mode alongside the
        // outcome.
        super(new FlagMessageResult(false, null, isVoice, null));
        this.mobile = mobile;
        this.isVoice = isVoice;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", mobile);
        params.put("IsVoice", isVoice);
        Response response = PostApi.post("SYS.M1", params);
        String json = response.body().string();
        JSONObject jsonObj;
        if (response.isSuccessful()) {
            jsonObj = new JSONObject(json);
            FlagMessageResult r = getEvent();
            r.success = jsonObj.optBoolean("Flag");
            if(isVoice) {
                // Only voice requests read CalledNum into text; for a text code that field is left
                // untouched.
                r.text = jsonObj.optString("CalledNum");
            }
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
