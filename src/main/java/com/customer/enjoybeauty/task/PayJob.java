/*
 * Starts payment of a trade by posting the session id and token with the trade id and trade object
 * to Pay.P1. It then publishes an OkResponse on the EventBus whose success follows the reply's
 * Flag.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.OkResponse;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayJob extends BaseJob {
    private long tradeId;
    private int tradeObject;

    public PayJob(long tradeId, int tradeObject) {
        super(new OkResponse(false, null));
        this.tradeId = tradeId;
        this.tradeObject = tradeObject;
    }

    @Override
    public void onRun() throws Throwable {
        User user = UserSession.getInstance().getUser();
        Map<String, Object> data = new HashMap<>();
        data.put("UserID", user.getUserID());
        data.put("Token", user.getToken());
        data.put("TradeID", tradeId);
        data.put("TradeObject", tradeObject);

        Response response = PostApi.post("Pay.P1", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            JSONObject json=new JSONObject(body);
            OkResponse event = getEvent();
            // Unlike most jobs here, a false Flag sets no message, so listeners see only success
            // as false; a missing Flag also reads as false.
            event.success = json.optBoolean("Flag");
            EventBus.getDefault().post(event);
        } else {
            // Non-2xx replies get their message from BaseJob.handleFailure, and a 401 also clears
            // the session.
            handleFailure(response.code(), body);
        }
    }
}
