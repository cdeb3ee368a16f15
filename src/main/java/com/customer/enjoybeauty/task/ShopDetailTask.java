/*
 * Retrieves one shop's details from "Shop.Q2" by its ID, converts the JSON reply into a ShopDetail
 * and posts it inside a ShopDetailResponse on the EventBus. Non-2xx replies are handed to
 * handleFailure with their status code and body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.ShopDetail;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.response.ShopDetailResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ShopDetailTask extends BaseJob {

    /**
     * Boxed as a Long under "ShopID" when the request is built.
     */
    private long shopId;

    public ShopDetailTask(long shopId) {
        super(new ShopDetailResponse(false, null, null));
        this.shopId = shopId;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ShopID", shopId);
        Response response = PostApi.post("Shop.Q2", params);
        // Consumed before the status check so the failure branch can pass the same text on.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<ShopDetail> converter = new GsonConverter<ShopDetail>(ShopDetail.class);
            // The entire body is converted as one object; malformed JSON throws and nothing is
            // posted.
            ShopDetail shopDetail = converter.convert(new JsonParser().parse(responseText));
            ShopDetailResponse posted = getEvent();
            posted.success = true;
            posted.shopDetail = shopDetail;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
