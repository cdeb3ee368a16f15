/*
 * Checks the server's version information with an empty parameter map and posts a
 * VersionLogResponse. The extra object is stored in the event at construction. On an HTTP success
 * from SYS.VER the body becomes one VersionLog, and otherwise handleFailure gets the code and
 * body.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.VersionLog;
import com.customer.enjoybeauty.response.VersionLogResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查新版本信息
 */
public class VersionTask extends BaseJob {

    public VersionTask(Object extra) {
        super(new VersionLogResponse(false, null, null, extra));
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        Response response = PostApi.post("SYS.VER", params);
        // The body is read before the status check so that handleFailure can receive it.
        String content = response.body().string();
        if (response.isSuccessful()) {
            VersionLog versionLog = new GsonConverter<>(VersionLog.class).convert(new JsonParser().parse(content));
            VersionLogResponse event = getEvent();
            event.success = true;
            event.versionLog = versionLog;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }

}
