/*
 * Uploads an image file to User.C1 with no other form fields and posts a StringResult on the
 * EventBus carrying the returned image URL. Non-2xx replies go to BaseJob.handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.StringResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class UploadAvatarJob extends BaseJob {
    private File imageFile;

    public UploadAvatarJob(File imageFile) {
        super(new StringResult(false, null, null));
        this.imageFile = imageFile;
    }

    @Override
    public void onRun() throws Throwable {
        HashMap<String, Object> data = new HashMap<>();

        Response response = PostApi.postWithFile("User.C1", this.imageFile, data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json=new JSONObject(body);
            StringResult event = getEvent();
            // Any 2xx reply counts as success; a missing HeadImageUrl leaves text as an empty
            // string.
            event.success = true;
            event.text = json.optString("HeadImageUrl");
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
