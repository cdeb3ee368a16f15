/*
 * Resolves the city for a longitude and latitude pair through "LBS.Q3" and stores the raw reply as
 * the session's city JSON. A 2xx reply is first checked to be a JSON object, then saved, then
 * converted to a City, and finally a success event carrying the constructor's tag is posted.
 * Non-2xx replies go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.City;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.response.ObjectResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class CityLocateTask extends BaseJob {

    /**
     * Sent as "LNG".
     */
    private double lng;

    /**
     * Sent as "LAT".
     */
    private double lat;

    /**
     * Argument order is longitude first, then latitude.
     */
    public CityLocateTask(double lng, double lat, Object tag) {
        super(new ObjectResponse(false, null, tag));
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public void onRun() throws Throwable {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("LNG", lng);
        params.put("LAT", lat);
        Response response = PostApi.post("LBS.Q3", params);
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            // throws if the body is not a JSON object
            JSONObject result = new JSONObject(responseText);
            // Stored only after the JSON object check above succeeds, so a non-object body never
            // reaches the session.
            UserSession.getInstance().setCityJson(responseText);
            GsonConverter<City> converter = new GsonConverter<City>(City.class);
            City city = converter.convert(new JsonParser().parse(responseText));
            ObjectResponse posted = getEvent();
            posted.success = true;
            // The event carries no city; the result lives in the session's city JSON set above.
            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
