/*
 * Posts caller-supplied parameters to "ATC.Q1" and delivers the resulting Artificer list on the
 * EventBus in an ArtificerListWithTagResponse. The tag given to the constructor is stored in that
 * event, so it comes back with the result; non-2xx replies go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ArtificerListWithTagResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class ArtificerQueryTask extends BaseJob {

    /**
     * Stored by reference, so the map's contents at run time are what gets sent.
     */
    private Map<String, Object> params;

    public ArtificerQueryTask(Map<String, Object> params, Object tag) {
        super(new ArtificerListWithTagResponse(false, null, null, tag));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("ATC.Q1", params);
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<Artificer> converter = new GsonConverter<Artificer>(Artificer.class);
            // Malformed JSON throws out of onRun here and no event is posted.
            List<Artificer> artificers = GsonUtils.parseList(new JsonParser().parse(responseText), converter);
            ArtificerListWithTagResponse posted = getEvent();
            // Only success and the list are set here; the tag stays as supplied to the
            // constructor.
            posted.success = true;
            posted.artificers = artificers;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
