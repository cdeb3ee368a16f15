/*
 * Submits a caller-built order map to Order.C1 and posts an OrderCreatedResult holding the new
 * order id; a non-2xx response is handed to handleFailure with its body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.OrderCreatedResult;
import com.customer.enjoybeauty.util.ValueFormatter;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

/**
 * 下单任务
 */
public class CreateOrderTask extends BaseJob {
    private Map<String, Object> params;

    public CreateOrderTask(Map<String, Object> params) {
        // Starts with orderId 0 and success false until a 2xx reply arrives.
        super(new OrderCreatedResult(false, null, 0L));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("Order.C1", params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            JSONObject jsonObj = new JSONObject(json);
            OrderCreatedResult r = getEvent();
            // Any 2xx reply counts as success; unlike the Flag-based tasks, the body is not
            // checked for a failure flag.
            r.success = true;
            // The returned OrderID is stored in orderId; its value is whatever
            // ValueFormatter.parseLong yields for missing or malformed text.
            r.orderId = ValueFormatter.parseLong(jsonObj.optString("OrderID"));
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
