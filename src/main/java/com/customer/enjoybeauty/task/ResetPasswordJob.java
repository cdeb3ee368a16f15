/*
 * Resets a password without a session token: the mobile number, check code and new password go to
 * User.A7. On a true Flag the reply's ID and Token are written into the session user, so the
 * session afterwards holds the returned credentials. A SimpleAckResponse is then posted on the
 * EventBus, and non-2xx replies go to BaseJob.handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.SimpleAckResponse;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class ResetPasswordJob extends BaseJob {
    private String mobile;
    private String checkCode;
    private String newPassword;

    public ResetPasswordJob(String mobile, String checkCode, String newPassword) {
        super(new SimpleAckResponse(false, null));
        this.mobile = mobile;
        this.checkCode = checkCode;
        this.newPassword = newPassword;
    }

    @Override
    public void onRun() throws Throwable {
        HashMap<String, Object> data = new HashMap<>();
        data.put("Mobile", mobile);
        data.put("CheckCode", checkCode);
        data.put("NewPwd", newPassword);

        Response response = PostApi.post("User.A7", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json = new JSONObject(body);
            SimpleAckResponse ack = getEvent();
            ack.success = json.optBoolean("Flag");

            if (ack.success) {
                // optLong and optString fall back to 0 and an empty string, so a true Flag with no
                // ID or Token stores those fallback values.
                long userId = json.optLong("ID");
                String token = json.optString("Token");
                User user = UserSession.getInstance().getUser();
                // The session user (or a new one) gets the returned ID and Token and is saved.
                if (user != null) {
                    user.setUserID(userId);
                    user.setToken(token);
                    UserSession.getInstance().setUser(user);
                } else {
                    // A fresh User is made when the session has none; only its id and token are
                    // set before it is stored.
                    user = new User();
                    user.setUserID(userId);
                    user.setToken(token);
                    UserSession.getInstance().setUser(user);
                }
            } else {
                ack.message = "重置失败";
            }

            EventBus.getDefault().post(ack);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
