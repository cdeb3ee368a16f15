/*
 * Fetches the app configuration from SYS.CFG, converts it into a single Config, replaces the
 * locally stored config row through LitePal and posts an EmptyResponse to signal completion.
 * Non-2xx replies go to handleFailure and leave the stored config unchanged.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Config;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.response.EmptyResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.litepal.crud.DataSupport;

/**
 * 加载配置任务
 */
public class LoadConfigTask extends BaseJob {

    public LoadConfigTask() {
        super(new EmptyResponse(false, null));
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("SYS.CFG", new HashMap<>());
        String json = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<Config> converter = new GsonConverter<>(Config.class);
            // Conversion happens before the stored row is touched, so a parse failure leaves the
            // old config in place.
            Config config = converter.convert(new JsonParser().parse(json));

            // keep only one stored config row
            Config storedConfig = DataSupport.findFirst(Config.class);
            if (storedConfig != null) {
                // The old row is deleted before the new one is saved, so the delete cannot remove
                // the config just written.
                storedConfig.delete();
            }
            config.saveFast();

            EmptyResponse r = getEvent();
            r.success = true;
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
