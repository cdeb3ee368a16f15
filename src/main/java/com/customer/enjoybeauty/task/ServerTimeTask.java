/*
 * Requests the current server time from "SRV.T.2", asking for the pattern in dateFormat, and posts
 * the returned "nowDate" text in a TextWithTagResponse carrying the constructor's tag. Non-2xx
 * replies go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.TextWithTagResponse;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServerTimeTask extends BaseJob {

    /**
     * Sent as the "format" parameter; nothing in this class changes it.
     */
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";

    public ServerTimeTask(Object tag) {
        super(new TextWithTagResponse(false, null, null, tag));
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("format", dateFormat);
        Response response = PostApi.post("SRV.T.2", params);
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            JSONObject result = new JSONObject(responseText);
            TextWithTagResponse posted = getEvent();
            posted.success = true;
            // optString yields an empty string rather than throwing when "nowDate" is missing, so
            // success can be true with empty text.
            posted.text = result.optString("nowDate");
            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
