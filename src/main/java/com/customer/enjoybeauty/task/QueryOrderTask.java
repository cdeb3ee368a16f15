/*
 * Queries Order.Q4 with the session user's id and token and posts an OrderQueryResult whose
 * success mirrors the reply's Flag. No other field of the reply is read, and a non-2xx status
 * hands the body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.OrderQueryResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QueryOrderTask extends BaseJob {

    public QueryOrderTask() {
        super(new OrderQueryResult(false, null));
    }

    @Override
    public void onRun() throws Throwable {
        // The user is dereferenced directly, so a missing session user throws before the request.
        User user = UserSession.getInstance().getUser();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        Response response = PostApi.post("Order.Q4", params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            JSONObject jsonObj = new JSONObject(json);
            OrderQueryResult r = getEvent();
            // Unlike the deletion tasks, a false Flag sets no message.
            r.success = jsonObj.optBoolean("Flag");
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
