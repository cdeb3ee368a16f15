/*
 * Fetches the area list from "Area.Q5" with no request parameters and posts it as an
 * AreaOptionsResponse on the EventBus; non-2xx replies go to handleFailure with their status code
 * and body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.AreaOptionsResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AreaOptionsTask extends BaseJob {

    public AreaOptionsTask() {
        super(new AreaOptionsResponse(false, null, null));
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("Area.Q5", null);
        // Read before the status check so both branches can use the same text.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<Area> converter = new GsonConverter<Area>(Area.class);
            // The body is parsed into a JSON tree and each element is converted to an Area;
            // malformed JSON throws out of onRun and no event is posted.
            List<Area> areas = GsonUtils.parseList(new JsonParser().parse(responseText), converter);
            AreaOptionsResponse posted = getEvent();
            posted.success = true;
            posted.areas = areas;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
