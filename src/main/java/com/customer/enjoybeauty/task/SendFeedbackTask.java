/*
 * Submits feedback text to SYS.U1 and posts a FeedbackResult holding the server's Flag and msg; a
 * non-2xx status passes the body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.FeedbackResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发送意见反馈任务
 */
public class SendFeedbackTask extends BaseJob {
    private String content;

    public SendFeedbackTask(String content) {
        super(new FeedbackResult(false, null));
        this.content = content;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        // No length or emptiness check is made before sending.
        params.put("Content", content);
        Response response = PostApi.post("SYS.U1", params);
        String json = response.body().string();
        JSONObject jsonObj;
        if (response.isSuccessful()) {
            jsonObj = new JSONObject(json);
            FeedbackResult r = getEvent();
            r.success = jsonObj.optBoolean("Flag");
            // The message is copied on success too, and optString turns a missing msg into an
            // empty string.
            r.message = jsonObj.optString("msg");
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
