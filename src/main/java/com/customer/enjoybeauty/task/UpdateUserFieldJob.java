/*
 * Updates one profile field of the signed-in user by name and value: both go to User.C2 with the
 * session id and token. A UserFieldUpdateResult is then posted on the EventBus with success from
 * the reply's Flag.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.UserFieldUpdateResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateUserFieldJob extends BaseJob {
    private String fieldName;
    private String fieldValue;

    public UpdateUserFieldJob(String fieldName, String fieldValue) {
        super(new UserFieldUpdateResult(false, null));
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    @Override
    public void onRun() throws Throwable {
        // A session user is required; without one getUserID throws and
        // BaseJob.shouldReRunOnThrowable posts the event as failed.
        User user = UserSession.getInstance().getUser();

        Map<String, Object> data = new HashMap<>();
        data.put("UserID", user.getUserID());
        data.put("Token", user.getToken());
        data.put("FieldName", fieldName);
        data.put("FieldValue", fieldValue);

        Response response = PostApi.post("User.C2", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json=new JSONObject(body);
            UserFieldUpdateResult event = getEvent();
            // The session user is not changed here even on success, so the local User keeps its
            // old value for the field after this job.
            event.success = json.optBoolean("Flag");
            if (!event.success) {
                event.message = "操作失败";
            }
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
