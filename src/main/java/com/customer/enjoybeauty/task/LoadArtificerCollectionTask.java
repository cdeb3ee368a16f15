/*
 * Loads one page of collected artificers from Collection.Q2 and posts them as an
 * ArtificerListResult. The page index and size are sent as given, and the parsed JSON array is
 * turned into Artificer objects through a GsonConverter. Any non-2xx status passes the body to
 * handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ArtificerListResult;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载工匠收藏任务
 */
public class LoadArtificerCollectionTask extends BaseJob {
    private int pageIndex;
    private int pageSize;
    /**
     * Passed into the ArtificerListResult when the job is built.
     */
    private String keyword;

    public LoadArtificerCollectionTask(int pageIndex, int pageSize, String keyword) {
        // The result begins unsuccessful, with no message and no list.
        super(new ArtificerListResult(false, null, null, keyword));
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        Response response = PostApi.post("Collection.Q2", params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<Artificer> converter = new GsonConverter<>(Artificer.class);
            List<Artificer> artificerList = GsonUtils.parseList(new JsonParser().parse(json), converter);
            ArtificerListResult r = getEvent();
            // Success depends on the status code only; no field in the body is checked.
            r.success = true;
            r.artificers = artificerList;
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
