/*
 * Changes the signed-in user's password by sending the old and new passwords with the session id
 * and token to User.A5, then posts a PlainResult on the EventBus. A 2xx reply sets success from
 * Flag; any other status goes to BaseJob.handleFailure, where a 401 also ends the session.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.PlainResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordJob extends BaseJob {
    private String oldPassword;
    private String newPassword;

    public ChangePasswordJob(String oldPassword, String newPassword) {
        super(new PlainResult(false, null));
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void onRun() throws Throwable {
        User user = UserSession.getInstance().getUser();

        Map<String, Object> data = new HashMap<>();
        data.put("UserID", user.getUserID());
        data.put("Token", user.getToken());
        data.put("OldPwd", oldPassword);
        data.put("NewPwd", newPassword);


        Response response = PostApi.post("User.A5", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json=new JSONObject(body);
            PlainResult event = getEvent();
            // optBoolean gives false for a missing or non-boolean Flag, so such replies are
            // reported as failures with the fixed message.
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
