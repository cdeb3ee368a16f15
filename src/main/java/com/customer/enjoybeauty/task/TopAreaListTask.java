/*
 * Requests areas with a caller-given limit sent as Top and posts them in an AreaListResponse.
 * onRun posts Area.Q3 and parses an HTTP-successful body as a JSON list of Area. Otherwise it
 * hands the code and body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.response.AreaListResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopAreaListTask extends BaseJob {

    private int limit;

    /**
     * The constructor is protected, so only subclasses or same-package code can construct the
     * task.
     */
    protected TopAreaListTask(int limit) {
        super(new AreaListResponse(false, null, null));
        this.limit = limit;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("Top", limit);
        Response response = PostApi.post("Area.Q3", params);
        String content = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<Area> converter = new GsonConverter<>(Area.class);
            // GsonUtils.parseList turns the parsed JSON element into Area objects through the
            // converter.
            List<Area> areas = GsonUtils.parseList(new JsonParser().parse(content), converter);
            AreaListResponse event = getEvent();
            event.success = true;
            event.areas = areas;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
