/*
 * Asks Area.Q2 for the areas of one province, sending both its id and name, and posts the
 * converted Area list in an AreaListResult. Unlike the full area load, the list is not stored in
 * the session; it travels only in the event. A non-2xx status sends the body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.AreaListResult;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadAreasByProvinceTask extends BaseJob {
    private int provinceId;
    private String provinceName;

    /**
     * Protected, so only classes in this package or subclasses can create the job.
     */
    protected LoadAreasByProvinceTask(int provinceId, String provinceName) {
        super(new AreaListResult(false, null, null));
        this.provinceId = provinceId;
        this.provinceName = provinceName;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("ProvinceID", provinceId);
        params.put("ProvinceName", provinceName);
        Response response = PostApi.post("Area.Q2", params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<Area> converter = new GsonConverter<>(Area.class);
            // Malformed JSON makes the parser throw, leaving onRun without posting.
            List<Area> areaList = GsonUtils.parseList(new JsonParser().parse(json), converter);

            AreaListResult r = getEvent();
            r.success = true;
            r.areas = areaList;
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
