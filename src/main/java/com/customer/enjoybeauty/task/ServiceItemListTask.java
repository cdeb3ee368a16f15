/*
 * Queries service items with a caller-built parameter map and posts them in a
 * ServiceItemListWithTagResponse. The extra object goes into the event at construction, and onRun
 * never touches it, so it comes back unchanged with the results. On an HTTP success from SI.Q1 the
 * body becomes a list of ServiceItem, and otherwise handleFailure receives the code and body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.response.ServiceItemListWithTagResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class ServiceItemListTask extends BaseJob {
    /**
     * The map is kept by reference, so later edits by the caller change what SI.Q1 receives.
     */
    private Map<String, Object> params;

    public ServiceItemListTask(Map<String, Object> params, Object extra) {
        super(new ServiceItemListWithTagResponse(false, null, null, extra));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("SI.Q1", params);
        String content = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<ServiceItem> converter = new GsonConverter<>(ServiceItem.class);
            List<ServiceItem> serviceItems = GsonUtils.parseList(new JsonParser().parse(content), converter);
            ServiceItemListWithTagResponse event = getEvent();
            event.success = true;
            event.serviceItems = serviceItems;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
