/*
 * Downloads the full area list from Area.Q1 with no parameters, stores it in the UserSession and
 * then posts an ObjectResult that only signals success and carries the caller's key. Subscribers
 * read the areas from the session, not from the event.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ObjectResult;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 获取区域列表任务
 */
public class LoadAreaListTask extends BaseJob {

    public LoadAreaListTask(Object key) {
        super(new ObjectResult(false, null, key));
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("Area.Q1", null);
        String json = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<Area> converter = new GsonConverter<>(Area.class);
            List<Area> areaList = GsonUtils.parseList(new JsonParser().parse(json), converter);
            // The session is updated before the event is posted, so a subscriber reacting to the
            // event finds the new list already stored.
            UserSession.getInstance().setAreas(areaList);

            ObjectResult r = getEvent();
            r.success = true;
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
