/*
 * Deletes one order through Order.C3 for the session user and posts a LevelResult on the EventBus.
 * Success follows the reply's Flag; a missing Flag reads as false and sets a fixed failure
 * message, and a non-2xx status goes to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.LevelResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除订单任务
 */
public class DeleteOrderTask extends BaseJob {
    private long orderId;
    private int kind;

    public DeleteOrderTask(long orderId, int kind) {
        // kind only rides along in the result; it is not sent to the server.
        super(new LevelResult(false, null, kind));
        this.orderId = orderId;
        this.kind = kind;
    }

    @Override
    public void onRun() throws Throwable {
        // getUser() is dereferenced directly, so a logged-in user must exist or onRun throws a
        // NullPointerException before any request.
        User user = UserSession.getInstance().getUser();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        params.put("OrderID", orderId);
        Response response = PostApi.post("Order.C3", params);
        String json = response.body().string();
        JSONObject jsonObj;
        if (response.isSuccessful()) {
            jsonObj = new JSONObject(json);
            LevelResult r = getEvent();
            r.success = jsonObj.optBoolean("Flag");
            if (!r.success) {
                r.message = "删除失败";
            }
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
