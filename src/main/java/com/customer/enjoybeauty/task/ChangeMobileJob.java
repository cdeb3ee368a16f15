/*
 * Changes the signed-in user's mobile number: the new number and its check code go to User.C3 with
 * the session id and token. A MobileChangeResult is then posted on the EventBus with success from
 * the reply's Flag.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.MobileChangeResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeMobileJob extends BaseJob {
    private String mobile;
    private String checkCode;
    private String label;

    public ChangeMobileJob(String mobile, String checkCode) {
        super(new MobileChangeResult(false, null));
        this.mobile = mobile;
        this.checkCode = checkCode;
    }

    @Override
    public void onRun() throws Throwable {

        User user = UserSession.getInstance().getUser();

        Map<String, Object> data = new HashMap<>();
        data.put("UserID", user.getUserID());
        data.put("Token", user.getToken());
        data.put("Mobile", mobile);
        data.put("CheckCode", checkCode);

        Response response = PostApi.post("User.C3", data);
        // Read before the status check so the same text can be parsed here or passed to
        // handleFailure, because the body can be consumed only once.
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json=new JSONObject(body);
            MobileChangeResult event = getEvent();
            // A missing Flag reads as false, which gets the fixed failure message.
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
