/*
 * Sends a caller-built message deletion map to MSG.C2 and posts a MessageDeleteResult. On a 2xx
 * reply success mirrors the Flag field; on any other status the body goes to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.MessageDeleteResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

/**
 * 删除消息任务
 */
public class DeleteMessageTask extends BaseJob {
    /**
     * Public, so the map can be read or replaced before onRun reads it.
     */
    public Map<String, Object> params;

    public DeleteMessageTask(Map<String, Object> params) {
        super(new MessageDeleteResult(false, null));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post("MSG.C2", params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            JSONObject jsonObj = new JSONObject(json);
            MessageDeleteResult result = getEvent();
            // optBoolean yields false when Flag is absent, which leads to the fixed failure
            // message.
            result.success = jsonObj.optBoolean("Flag");
            if (!result.success) {
                result.message = "删除失败";
            }
            EventBus.getDefault().post(result);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
