/*
 * Loads one page of collected shops from Collection.Q1 and posts the parsed Shop list in a
 * ShopListResult. The paging values are sent as given, and the body is read before the status
 * check so that handleFailure can receive it on a non-2xx reply.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ShopListResult;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载店铺收藏任务
 */
public class LoadShopCollectionTask extends BaseJob {

    private int pageIndex;
    private int pageSize;

    /**
     * Argument order is index then size, matching the request keys PageIndex and PageSize.
     */
    public LoadShopCollectionTask(int pageIndex, int pageSize) {
        super(new ShopListResult(false, null, null));
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        Response response = PostApi.post("Collection.Q1", params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<Shop> converter = new GsonConverter<>(Shop.class);
            List<Shop> shopList = GsonUtils.parseList(new JsonParser().parse(json), converter);
            ShopListResult r = getEvent();
            // Success follows from the status code; no flag in the body is checked.
            r.success = true;
            r.shops = shopList;
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
