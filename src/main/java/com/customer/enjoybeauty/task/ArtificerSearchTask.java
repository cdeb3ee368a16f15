/*
 * Sends a caller-built search map to "ATC.Q6", parses the JSON reply into Artificer objects and
 * posts them on the EventBus. A non-2xx reply skips parsing and passes its status code and body to
 * handleFailure instead, and parse errors escape onRun without any event being posted.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ArtificerSearchResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Posts the artificer list for "ATC.Q6" as an ArtificerSearchResponse; the caller owns the params
 * map.
 */
public class ArtificerSearchTask extends BaseJob {

    /**
     * Not copied: whatever the map holds when onRun runs is what gets sent.
     */
    private Map<String, Object> params;

    public ArtificerSearchTask(Map<String, Object> params) {
        super(new ArtificerSearchResponse(false, null, null));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("ATC.Q6", params);
        // Consumed once here, ahead of the status check, so either branch can use the text.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<Artificer> converter = new GsonConverter<Artificer>(Artificer.class);
            // The converter maps each element of the parsed tree to an Artificer.
            List<Artificer> artificers = GsonUtils.parseList(new JsonParser().parse(responseText), converter);
            // getEvent's cast holds because the constructor always supplies an ArtificerSearchResponse.
            ArtificerSearchResponse posted = getEvent();
            posted.success = true;
            posted.artificers = artificers;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
