/*
 * Loads one page of collected service items from Collection.Q3 and posts them in a
 * ServiceItemPageResult. Only the page index and size are sent, and the JSON reply is parsed into
 * ServiceItem objects with a GsonConverter. A non-2xx status passes the body to handleFailure
 * rather than posting here.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ServiceItemPageResult;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载服务项目收藏任务
 */
public class LoadServiceItemCollectionTask extends BaseJob {
    private int pageIndex;
    private int pageSize;

    public LoadServiceItemCollectionTask(int pageIndex, int pageSize) {
        // Starts unsuccessful, with no message and no list, until a reply arrives.
        super(new ServiceItemPageResult(false, null, null));
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        Response response = PostApi.post("Collection.Q3", params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<ServiceItem> converter = new GsonConverter<>(ServiceItem.class);
            // A body that is not valid JSON makes the parser throw, so onRun ends without posting.
            List<ServiceItem> serviceItemList = GsonUtils.parseList(new JsonParser().parse(json), converter);
            ServiceItemPageResult r = getEvent();
            r.success = true;
            r.serviceItems = serviceItemList;
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
