/*
 * Sends a caller-built search map to "SI.Q6", converts each element of the JSON reply to a
 * ServiceItem and posts the list in a ServiceItemListResponse on the EventBus. Non-2xx replies
 * skip parsing and go to handleFailure with their status code and body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ServiceItemListResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class ServiceItemSearchTask extends BaseJob {

    /**
     * Kept by reference and read in onRun, so edits the caller makes before the job runs are
     * included.
     */
    private Map<String, Object> params;

    public ServiceItemSearchTask(Map<String, Object> params) {
        super(new ServiceItemListResponse(false, null, null));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("SI.Q6", params);
        // Read once before branching; both the success and failure paths need this text.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<ServiceItem> converter = new GsonConverter<ServiceItem>(ServiceItem.class);
            // Malformed JSON throws here and escapes onRun without an event.
            List<ServiceItem> serviceItems = GsonUtils.parseList(new JsonParser().parse(responseText), converter);
            // getEvent's cast matches the ServiceItemListResponse created in the constructor.
            ServiceItemListResponse posted = getEvent();
            posted.success = true;
            posted.serviceItems = serviceItems;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
