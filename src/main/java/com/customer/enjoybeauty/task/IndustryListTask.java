/*
 * Fetches the industry list with an empty parameter map and delivers it through the EventBus.
 * onRun posts Industry.Q1 and reads the whole body. On an HTTP success it parses the body as a
 * JSON list of Industry through GsonUtils, stores the list in the event from getEvent and posts
 * that event. On failure the status code and body go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Industry;
import com.customer.enjoybeauty.response.IndustryListResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustryListTask extends BaseJob {

    public IndustryListTask() {
        super(new IndustryListResponse(false, null, null));
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        Response response = PostApi.post("Industry.Q1", params);
        // The body is read before the status check so that the failure branch can pass it on.
        String content = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<Industry> converter = new GsonConverter<>(Industry.class);
            List<Industry> industries = GsonUtils.parseList(new JsonParser().parse(content), converter);
            IndustryListResponse event = getEvent();
            event.success = true;
            event.industries = industries;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
