/*
 * Fetches the adverts for one display position from SYS.A1, converts the JSON array into Advert
 * objects and posts them in an AdvertListResult. Non-2xx replies go to handleFailure with the
 * body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Advert;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.AdvertListResult;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 加载广告任务
 */
public class LoadAdvertTask extends BaseJob {
    /**
     * Sent unchanged as the Position parameter.
     */
    private int position;

    public LoadAdvertTask(int position) {
        super(new AdvertListResult(false, null, null));
        this.position = position;
    }

    @Override
    public void onRun() throws Throwable {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Position", position);
        Response response = PostApi.post("SYS.A1", params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<Advert> converter = new GsonConverter<>(Advert.class);
            // The whole body is parsed with Gson's JsonParser, so malformed JSON throws and
            // nothing is posted.
            List<Advert> adverts = GsonUtils.parseList(new JsonParser().parse(json), converter);
            AdvertListResult r = getEvent();
            // Success is set from the status code alone; no field of the body is checked, and an
            // empty list still counts as success.
            r.success = true;
            r.adverts = adverts;
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
