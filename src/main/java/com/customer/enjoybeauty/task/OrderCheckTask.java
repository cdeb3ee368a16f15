/*
 * Sends an order's artificer ID, booking date and booking time to "Order.Q4" and posts the reply's
 * boolean "Flag" in an OrderFlagResponse. The event is built with the order and a tag, so both
 * come back with the result; non-2xx replies go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.OrderFlagResponse;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderCheckTask extends BaseJob {

    private Order order;

    public OrderCheckTask(Order order, Object tag) {
        super(new OrderFlagResponse(false, null, false, order, tag));
        this.order = order;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ArtificerID", order.getArtificerID());
        params.put("BookingDate", order.getBookingDate());
        params.put("BookingTime", order.getBookingTime());
        Response response = PostApi.post("Order.Q4", params);
        // Read before the status check so both branches use the same body text.
        String responseText = response.body().string();
        if (response.isSuccessful()) {
            OrderFlagResponse posted = getEvent();
            JSONObject result = new JSONObject(responseText);
            posted.success = true;
            // getBoolean throws when "Flag" is missing or not a boolean, so such a reply escapes
            // onRun; success was already set, but the post never runs.
            posted.flag = result.getBoolean("Flag");
            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
