/*
 * Logs in by device: the device id and coordinates go to User.A3 without any session token. The
 * whole 2xx body is converted into a User that replaces the session user, and a FlagResponse with
 * success set is posted on the EventBus.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.response.FlagResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class DeviceLoginJob extends BaseJob {
    private String deviceId;
    private double longitude;
    private double latitude;

    /**
     * Parameters come latitude first, then longitude, while the fields and the request keys list
     * longitude first.
     */
    public DeviceLoginJob(String deviceId, double lat, double lng) {
        super(new FlagResponse(false, null, false));
        this.deviceId = deviceId;
        this.longitude = lng;
        this.latitude = lat;
    }

    @Override
    public void onRun() throws Throwable {
        HashMap<String, Object> data = new HashMap<>();
        data.put("LNG", longitude);
        data.put("LAT", latitude);
        data.put("DeviceID", deviceId);
        Response response = PostApi.post("User.A3", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            // The session is set before the event is posted, so listeners already see the new
            // user.
            User user = new GsonConverter<>(User.class).convert(new JsonParser().parse(body));
            UserSession.getInstance().setUser(user);
            FlagResponse event = getEvent();
            event.success = true;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
