/*
 * Runs a caller-built shop query against "Shop.Q1" and posts the resulting Shop list on the
 * EventBus in a ShopListResponse. The page index given to the constructor goes only into that
 * event, not into the request, so it comes back with the result. Non-2xx replies go to
 * handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ShopListResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class ShopListTask extends BaseJob {

    /**
     * Stored by reference and sent as it is; this class adds nothing to it.
     */
    private Map<String, Object> params;

    public ShopListTask(Map<String, Object> params, int pageIdx) {
        // pageIdx is stored in the event only; onRun sets success and shops but never the index.
        super(new ShopListResponse(false, null, null, pageIdx));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("Shop.Q1", params);
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<Shop> converter = new GsonConverter<Shop>(Shop.class);
            // Malformed JSON throws from onRun, and no event is posted then.
            List<Shop> shops = GsonUtils.parseList(new JsonParser().parse(responseText), converter);
            ShopListResponse posted = getEvent();
            posted.success = true;
            posted.shops = shops;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
