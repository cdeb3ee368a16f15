/*
 * Loads one order's details for the session user and posts them in an OrderDetailResponse. onRun
 * sends UserID, Token and OrderID to Order.Q2. On an HTTP success Gson converts the body into a
 * single OrderDetail and the event is posted. On any other status the code and body go to
 * handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.OrderDetail;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.response.OrderDetailResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderDetailTask extends BaseJob {
    private long orderId;

    public OrderDetailTask(long orderId) {
        super(new OrderDetailResponse(false, null, null));
        this.orderId = orderId;
    }

    @Override
    public void onRun() throws Throwable {
        // Credentials come from the session when onRun executes, not when the task is constructed.
        User user = UserSession.getInstance().getUser();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        params.put("OrderID", orderId);

        Response response = PostApi.post("Order.Q2", params);
        String content = response.body().string();

        if (response.isSuccessful()) {
            JSONObject root = new JSONObject(content);
            // The whole body, not a nested field, is converted into one OrderDetail object.
            OrderDetail orderDetail = new GsonConverter<>(OrderDetail.class).convert(new JsonParser().parse(content));
            OrderDetailResponse event = getEvent();
            event.success = true;
            event.orderDetail = orderDetail;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
