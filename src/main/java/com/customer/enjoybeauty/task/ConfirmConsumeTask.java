/*
 * Posts an order confirmation to Order.C6 with the session user's credentials and the order id,
 * then reports through a StatusCodeResult on the EventBus. A 2xx body decides success by its Flag;
 * any other status is passed with the body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.StatusCodeResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmConsumeTask extends BaseJob {
    private long orderId;
    private int kind;

    public ConfirmConsumeTask(long orderId, int kind) {
        // The result starts unsuccessful with no message and carries kind, which is not part of
        // the request.
        super(new StatusCodeResult(false, null, kind));
        this.orderId = orderId;
        this.kind = kind;
    }

    @Override
    public void onRun() throws Throwable {
        // Needs a logged-in user; UserID and Token are sent with every confirmation.
        User user = UserSession.getInstance().getUser();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        params.put("OrderID", orderId);
        Response response = PostApi.post("Order.C6", params);
        // The body is read before the status check so that an error body can still be handed to
        // handleFailure.
        String json = response.body().string();
        JSONObject jsonObj;
        if (response.isSuccessful()) {
            jsonObj = new JSONObject(json);
            StatusCodeResult r = getEvent();
            // A missing Flag counts as a failure and sets the message below.
            r.success = jsonObj.optBoolean("Flag");
            if (!r.success) {
                r.message = "取消失败";
            }
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
