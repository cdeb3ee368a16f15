/*
 * Uploads a file together with form parameters to "User.A2" via PostApi.postWithFile and posts a
 * BareResponse on the EventBus. On a 2xx reply the outcome comes from the JSON "Flag" field,
 * failing with a fixed message when it is not true. Other replies go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.BareResponse;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoUploadTask extends BaseJob {

    private File file;

    private Map<String, Object> params;

    public UserInfoUploadTask(File file, Map<String, Object> params) {
        super(new BareResponse(false, null));
        this.file = file;
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.postWithFile("User.A2", file, params);
        // Read before the status check so both branches share the text.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            JSONObject result = new JSONObject(responseText);
            BareResponse posted = getEvent();
            // optBoolean gives false when "Flag" is absent, so a reply without it is reported as a
            // failure.
            posted.success = result.optBoolean("Flag");
            if (!posted.success) posted.message = "信息同步失败";
            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
