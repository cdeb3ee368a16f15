/*
 * Loads the detail record of one service item and posts it in a ServiceItemDetailResponse. Only
 * ServiceItemID goes into the map sent to SI.Q2, with no user credentials. An HTTP success
 * converts the body into one ServiceItemDetail, and other statuses go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.ServiceItemDetail;
import com.customer.enjoybeauty.response.ServiceItemDetailResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ServiceItemDetailTask extends BaseJob {
    private long serviceItemId;

    public ServiceItemDetailTask(long serviceItemId) {
        super(new ServiceItemDetailResponse(false, null, null));
        this.serviceItemId = serviceItemId;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceItemID", serviceItemId);

        Response response = PostApi.post("SI.Q2", params);
        // The body is consumed once here, and both branches reuse this string.
        String content = response.body().string();
        if (response.isSuccessful()) {
            // Gson fills a single ServiceItemDetail from the whole body.
            ServiceItemDetail detail = new GsonConverter<>(ServiceItemDetail.class).convert(new JsonParser().parse(content));
            ServiceItemDetailResponse event = getEvent();
            event.success = true;
            event.detail = detail;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
