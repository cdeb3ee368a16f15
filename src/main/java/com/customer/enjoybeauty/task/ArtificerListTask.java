/*
 * Runs a caller-built query against "ATC.Q3" and turns the JSON reply into a list of Artificer
 * objects carried on the EventBus. The params map is sent as given, so its keys decide the query;
 * non-2xx replies go to handleFailure with the status and body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ArtificerListResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Posts the artificers from "ATC.Q3" as an ArtificerListResponse.
 */
public class ArtificerListTask extends BaseJob {

    /**
     * Held by reference and read only when onRun runs, so changes the caller makes before then are
     * sent.
     */
    private Map<String, Object> params;

    public ArtificerListTask(Map<String, Object> params) {
        super(new ArtificerListResponse(false, null, null));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("ATC.Q3", params);
        // Read once before the status check; both branches use this text.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<Artificer> converter = new GsonConverter<Artificer>(Artificer.class);
            // Each element of the parsed JSON is converted to an Artificer; invalid JSON throws
            // from onRun before any event is posted.
            List<Artificer> artificers = GsonUtils.parseList(new JsonParser().parse(responseText), converter);
            // getEvent's cast matches the ArtificerListResponse built in the constructor.
            ArtificerListResponse posted = getEvent();
            posted.success = true;
            posted.artificers = artificers;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
