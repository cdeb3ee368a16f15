/*
 * Looks up one artificer by ID through "ATC.Q2", converts the JSON reply into an ArtificerDetail
 * and posts it inside an ArtificerDetailResponse on the EventBus. Non-2xx replies are passed with
 * their status code and body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.ArtificerDetail;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.response.ArtificerDetailResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ArtificerDetailTask extends BaseJob {

    /**
     * Sent as the "ArtificerID" parameter, boxed as a Long in the map.
     */
    private long artificerId;

    public ArtificerDetailTask(long artificerId) {
        super(new ArtificerDetailResponse(false, null, null));
        this.artificerId = artificerId;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ArtificerID", artificerId);
        Response response = PostApi.post("ATC.Q2", params);
        // Read before the status check so the failure branch can also pass the text on.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<ArtificerDetail> converter = new GsonConverter<ArtificerDetail>(ArtificerDetail.class);
            // The whole body is treated as a single object; a parse error propagates out of onRun
            // and nothing is posted.
            ArtificerDetail artificerDetail = converter.convert(new JsonParser().parse(responseText));
            ArtificerDetailResponse posted = getEvent();
            posted.success = true;
            posted.artificerDetail = artificerDetail;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
