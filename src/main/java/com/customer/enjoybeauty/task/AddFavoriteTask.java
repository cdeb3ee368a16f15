/*
 * Sends a favorite request for one id to a caller-chosen API and posts an IdResult on the
 * EventBus. A 2xx reply sets success from its Flag; any other status goes to handleFailure with
 * the body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.IdResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddFavoriteTask extends BaseJob {
    private String apiName;
    private long id;

    public AddFavoriteTask(String apiName, long id) {
        // The id is narrowed to int for the result, so ids past the int range wrap (4294967297
        // becomes 1), while the request still sends the full long.
        super(new IdResult(false, null, (int) id));
        this.apiName = apiName;
        this.id = id;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("ID", id);
        Response response = PostApi.post(apiName, params);
        String json = response.body().string();
        JSONObject jsonObj;
        if (response.isSuccessful()) {
            jsonObj = new JSONObject(json);
            IdResult r = getEvent();
            // getBoolean throws when Flag is missing, which ends onRun without posting anything.
            r.success = jsonObj.getBoolean("Flag");
            if (!r.success) {
                r.message = "收藏失败";
            }
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
