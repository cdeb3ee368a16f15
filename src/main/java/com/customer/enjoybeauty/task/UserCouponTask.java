/*
 * Fetches one page of coupons from "Coupon.Q1", filtered by whether they are usable, and posts
 * them in a UserCouponListResponse on the EventBus. The usable flag is both sent in the request
 * and stored in the event at construction, so it comes back with the result. Non-2xx replies go to
 * handleFailure with their status code and body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.UserCoupon;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.UserCouponListResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class UserCouponTask extends BaseJob {

    /**
     * Sent as "IsUsable" and also given to the event in the constructor.
     */
    private boolean usable;

    /**
     * Passed through as "PageIndex" without adjustment.
     */
    private int pageIndex;

    /**
     * Passed through as "PageSize" without adjustment.
     */
    private int pageSize;

    public UserCouponTask(boolean usable, int pageIndex, int pageSize) {
        super(new UserCouponListResponse(false, null, null, usable));
        this.usable = usable;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("IsUsable", usable);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        Response response = PostApi.post("Coupon.Q1", params);
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<UserCoupon> converter = new GsonConverter<UserCoupon>(UserCoupon.class);
            // Parsed before the event is fetched, so invalid JSON throws out of onRun without
            // posting.
            JsonElement element = new JsonParser().parse(responseText);
            UserCouponListResponse posted = getEvent();
            posted.success = true;
            // Each tree element is converted to a UserCoupon by the converter.
            posted.userCoupons = GsonUtils.parseList(element, converter);

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }

}
