/*
 * Looks up nearby address names for a coordinate and posts them as a StringListResponse. onRun
 * sends LNG and LAT to LBS.Q1 and parses an HTTP-successful body as a JSON list of strings before
 * posting the event. Any other status goes to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.response.StringListResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyAddressTask extends BaseJob {

    private double longitude;
    private double latitude;

    /**
     * The constructor is protected, so only subclasses or classes in this package can create the
     * task. Longitude comes before latitude in its arguments.
     */
    protected NearbyAddressTask(double longitude, double latitude) {
        super(new StringListResponse(false, null, null));
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("LNG", longitude);
        params.put("LAT", latitude);
        Response response = PostApi.post("LBS.Q1", params);
        String content = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<String> converter = new GsonConverter<>(String.class);
            // If the JSON is malformed, the parser throws, so this branch posts no event.
            List<String> names = GsonUtils.parseList(new JsonParser().parse(content), converter);
            StringListResponse event = getEvent();
            event.success = true;
            event.names = names;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
