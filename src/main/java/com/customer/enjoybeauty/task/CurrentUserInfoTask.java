/*
 * Fetches the session user's profile from "User.Q1" using their ID and token, and posts the
 * returned User in a UserInfoResponse on the EventBus. The fetched user is only posted, not
 * written back into UserSession here; non-2xx replies go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.response.UserInfoResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CurrentUserInfoTask extends BaseJob {

    public CurrentUserInfoTask() {
        super(new UserInfoResponse(false, null, null));
    }

    @Override
    public void onRun() throws Throwable {
        // A user must be in the session, as its ID and token are read directly.
        User user = UserSession.getInstance().getUser();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        Response response = PostApi.post("User.Q1", params);
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<User> converter = new GsonConverter<User>(User.class);
            // A separate object from the session user; the whole body is converted as one User.
            User remote = converter.convert(new JsonParser().parse(responseText));
            UserInfoResponse posted = getEvent();
            posted.success = true;
            posted.user = remote;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
