/*
 * Registers a new user: profile fields, the session's device id, the current coordinates and an
 * agent id are posted with an avatar file to User.A2. The 2xx body is converted into a User stored
 * in the session, and an AckResponse with success set is posted on the EventBus. Other statuses go
 * to BaseJob.handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.response.AckResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RegisterJob extends BaseJob {
    private String mobile;
    private int agentId;
    private String nickname;
    private String sex;
    private File avatarFile;

    public RegisterJob(String mobile, String nickname, String sex, int agentId, File avatarFile) {
        super(new AckResponse(false, null));
        this.mobile = mobile;
        this.nickname = nickname;
        this.sex = sex;
        this.agentId = agentId;
        this.avatarFile = avatarFile;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> data = new HashMap<>();
        data.put("Mobile", mobile);
        // The device id is taken from UserSession when the job runs, not passed in by the caller.
        data.put("DeviceID", UserSession.getInstance().getDeviceId());
        data.put("Nickname", nickname);
        data.put("Sex", sex);

        // Longitude and latitude are the static values in EnjoyBeautyApplication at the moment the
        // job runs.
        data.put("LNG", EnjoyBeautyApplication.longitude);
        data.put("LAT", EnjoyBeautyApplication.latitude);
        data.put("AgentID", agentId);

        Response response = PostApi.postWithFile("User.A2", this.avatarFile, data);
        String body = response.body().string();

        if (response.isSuccessful()) {
            User user = new GsonConverter<>(User.class).convert(new JsonParser().parse(body));
            // The new user is stored before the acknowledgement is posted, so listeners reading
            // the session after the event find the registered user.
            UserSession.getInstance().setUser(user);
            AckResponse ack = getEvent();
            ack.success = true;
            EventBus.getDefault().post(ack);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
