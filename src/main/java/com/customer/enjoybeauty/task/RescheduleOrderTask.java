/*
 * Sends a caller-built reschedule map to Order.C4 and posts a CodeMessageResult. On a 2xx reply
 * success follows the Flag and a failure gets a fixed message, while other statuses go to
 * handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.CodeMessageResult;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

/**
 * 订单改期任务
 */
public class RescheduleOrderTask extends BaseJob {
    private Map<String, Object> params;

    public RescheduleOrderTask(Map<String, Object> params, int kind, String businessId) {
        // kind and businessId are stored only in the result and are not sent with the request.
        super(new CodeMessageResult(false, null, kind, businessId));
        this.params = params;
    }

    @Override
    public void onRun() throws Throwable {
        // params is posted as given; the task adds no session credentials of its own.
        Response response = PostApi.post("Order.C4", params);
        String json = response.body().string();
        JSONObject jsonObj;
        if (response.isSuccessful()) {
            jsonObj = new JSONObject(json);
            CodeMessageResult r = getEvent();
            // A missing Flag reads as false, so it reports a failure.
            r.success = jsonObj.optBoolean("Flag");
            if (!r.success) {
                r.message = "取消失败";
            }
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
