/*
 * Sends the signed-in user's id and token with an order id to the Order.C5 endpoint and posts the
 * job's PayloadResult on the EventBus, with success taken from the reply's Flag. Non-2xx replies
 * go to handleFailure in BaseJob.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.PayloadResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests a refund; the caller's payload rides along in the event untouched so the listener can
 * match the reply.
 */
public class ApplyRefundJob extends BaseJob {
    private long orderId;

    public ApplyRefundJob(long orderId, Object payload) {
        super(new PayloadResult(false, null, payload));
        this.orderId = orderId;
    }

    @Override
    public void onRun() throws Throwable {
        User user = UserSession.getInstance().getUser();
        Map<String, Object> data = new HashMap<>();
        data.put("UserID", user.getUserID());
        data.put("Token", user.getToken());
        data.put("OrderID", orderId);

        Response response = PostApi.post("Order.C5", data);
        // The body is read before the status check because handleFailure needs it too, and an
        // OkHttp body can be consumed only once.
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json=new JSONObject(body);
            PayloadResult event = getEvent();
            // optBoolean yields false when Flag is missing, so a 2xx reply without Flag counts as
            // a failure and gets the fixed message.
            event.success = json.optBoolean("Flag");
            if (!event.success) {
                event.message = "操作失败，请稍后再试";
            }
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
