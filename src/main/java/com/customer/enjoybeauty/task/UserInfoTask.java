/*
 * Fetches another user's profile on behalf of the session user and posts it in a UserResponse.
 * onRun sends the caller's UserID and Token plus TargetUserID to User.Q2. An HTTP success converts
 * the body into a new User, and other statuses go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.response.UserResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看用户信息
 */
public class UserInfoTask extends BaseJob {

    /**
     * This is the ID of the profile to fetch, sent separately from the session user's own ID.
     */
    private long targetUserId;

    public UserInfoTask(long targetUserId) {
        super(new UserResponse(false, null, null));
        this.targetUserId = targetUserId;
    }

    @Override
    public void onRun() throws Throwable {
        User user = UserSession.getInstance().getUser();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        params.put("TargetUserID", targetUserId);
        Response response = PostApi.post("User.Q2", params);
        String content = response.body().string();
        if (response.isSuccessful()) {
            // This is a separate User object, and it is not written back to the session here.
            User user2 = new GsonConverter<>(User.class).convert(new JsonParser().parse(content));
            UserResponse userResponse = getEvent();
            userResponse.success = true;
            userResponse.user = user2;
            EventBus.getDefault().post(userResponse);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
