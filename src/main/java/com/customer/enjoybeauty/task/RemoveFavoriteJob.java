/*
 * Posts an item id under the key ID to the endpoint given by the caller and publishes an IntResult
 * on the EventBus with success from the reply's Flag. Non-2xx replies go to BaseJob.handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.IntResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Removes a favourite through a caller-chosen endpoint, so one class serves several item kinds.
 */
public class RemoveFavoriteJob extends BaseJob {
    private String endpoint;
    private long itemId;

    public RemoveFavoriteJob(String endpoint, long itemId) {
        // The item id is also stored in the event, cast to int, so it returns to listeners with
        // the outcome.
        super(new IntResult(false, null, (int)itemId));
        this.endpoint = endpoint;
        this.itemId = itemId;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> data = new HashMap<>();
        data.put("ID", itemId);

        Response response = PostApi.post(endpoint, data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json = new JSONObject(body);
            IntResult event = getEvent();
            // getBoolean throws when Flag is missing, and the throwable ends in
            // BaseJob.shouldReRunOnThrowable, which posts the event as failed.
            event.success = json.getBoolean("Flag");
            if (!event.success) {
                event.message = "收藏失败";
            }
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
