/*
 * Claims a coupon by posting only its id to Coupon.C1 and publishes a CouponReceiveResult on the
 * EventBus. The coupon id is fixed into the event at construction, so the result carries which
 * coupon was asked for.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.CouponReceiveResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReceiveCouponJob extends BaseJob {
    private long couponId;

    public ReceiveCouponJob(long couponId) {
        super(new CouponReceiveResult(false, null, couponId, false));
        this.couponId = couponId;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> data = new HashMap<>();
        data.put("CouponID", couponId);

        Response response = PostApi.post("Coupon.C1", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json = new JSONObject(body);
            CouponReceiveResult event = getEvent();
            // A 2xx reply always counts as success; whether the coupon was actually claimed is
            // reported separately in received.
            event.success = true;
            // getBoolean throws a JSONException when Flag is missing or not a boolean; the job
            // queue then calls BaseJob.shouldReRunOnThrowable, which posts the event as failed
            // with the exception message.
            event.received = json.getBoolean("Flag");
            if (!event.received) {
                event.message = "领取失败,已领完啦";
            }
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
