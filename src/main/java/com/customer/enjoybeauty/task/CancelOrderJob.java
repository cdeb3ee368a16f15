/*
 * Cancels an order by posting the session user's id and token plus the order id to Order.C2. It
 * then publishes a CountResult on the EventBus whose success mirrors the reply's Flag, and hands
 * non-2xx replies to BaseJob.handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.CountResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CancelOrderJob extends BaseJob {
    private long orderId;
    private int cancelType;

    public CancelOrderJob(long orderId, int cancelType) {
        // cancelType is placed in the CountResult rather than in the request, so it reaches
        // listeners together with the outcome.
        super(new CountResult(false, null, cancelType));
        this.orderId = orderId;
        this.cancelType = cancelType;
    }

    @Override
    public void onRun() throws Throwable {
        // The session must hold a user; a null here makes onRun throw, and
        // BaseJob.shouldReRunOnThrowable then posts the event as failed.
        User user = UserSession.getInstance().getUser();
        Map<String, Object> data = new HashMap<>();
        data.put("UserID", user.getUserID());
        data.put("Token", user.getToken());
        data.put("OrderID", orderId);

        Response response = PostApi.post("Order.C2", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json=new JSONObject(body);
            CountResult event = getEvent();
            event.success = json.optBoolean("Flag");
            if (!event.success) {
                event.message = "取消失败";
            }
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
