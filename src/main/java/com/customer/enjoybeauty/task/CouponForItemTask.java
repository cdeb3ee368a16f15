/*
 * Fetches the coupons for a service item on a given date via "Coupon.Q3" and posts them as a
 * CouponListResponse on the EventBus. The date string is sent exactly as passed. The JSON reply is
 * parsed to a tree and each element converted to a Coupon, while non-2xx replies go to
 * handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Coupon;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.CouponListResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CouponForItemTask extends BaseJob {
    /**
     * Sent unchanged as "UsedDate"; no format is applied here, so the caller must supply what the
     * endpoint expects.
     */
    private String usedDate;

    private long serviceItemId;

    public CouponForItemTask(long serviceItemId, String usedDate) {
        super(new CouponListResponse(false, null, null));
        this.serviceItemId = serviceItemId;
        this.usedDate = usedDate;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceItemID", serviceItemId);
        params.put("UsedDate", usedDate);
        Response response = PostApi.post("Coupon.Q3", params);
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<Coupon> converter = new GsonConverter<Coupon>(Coupon.class);
            // Parsed before the event is touched, so malformed JSON throws out of onRun and the
            // event stays unposted.
            JsonElement element = new JsonParser().parse(responseText);
            CouponListResponse posted = getEvent();
            posted.success = true;
            // A failure while converting the list also propagates before the post below runs.
            posted.coupons = GsonUtils.parseList(element, converter);

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
