/*
 * Logs in with a mobile number and SMS code, sending the session's device id and the current
 * coordinates to User.A1. A 2xx reply with Flag 0 marks the event as a new user instead of a
 * login, while any other Flag value has its User object converted and stored in the session. The
 * FlagResponse is then posted on the EventBus.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.response.FlagResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class SmsLoginJob extends BaseJob {
    private String mobile;
    private String checkCode;

    public SmsLoginJob(String mobile, String checkCode) {
        super(new FlagResponse(false, null, false));
        this.mobile = mobile;
        this.checkCode = checkCode;
    }

    @Override
    public void onRun() throws Throwable {
        HashMap<String, Object> data = new HashMap<>();
        UserSession.getInstance().getUser();
        data.put("Mobile", mobile);
        data.put("CheckCode", checkCode);
        data.put("DeviceID", UserSession.getInstance().getDeviceId());
        data.put("LNG", EnjoyBeautyApplication.longitude);
        data.put("LAT", EnjoyBeautyApplication.latitude);

        Response response = PostApi.post("User.A1", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            FlagResponse event = getEvent();
            JSONObject json= new JSONObject(body);
            // optInt returns 0 for a missing Flag too, so such a reply is treated as a new user:
            // flag is set, success stays false and a fixed message is given. A Flag of 1 takes the
            // login branch.
            if (json.optInt("Flag") == 0) {
                event.flag = true;
                event.success = false;
                event.message = "您是新用户,请完善个人信息";
            } else {
                // optString turns the nested User object into its JSON text, which JsonParser
                // reads back before the Gson conversion; a missing User gives an empty string.
                String str = json.optString("User");
                User userData = new GsonConverter<>(User.class).convert(new JsonParser().parse(str));
                UserSession.getInstance().setUser(userData);
                event.success = true;
            }
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
