/*
 * Requests a signature for one trade and posts it on the EventBus. The constructor gives the base
 * job a TextResponse with success false and null fields. onRun reads the session user and posts
 * the Alipay.P1 command. On an HTTP success it fills the event from getEvent with the Sign field
 * and posts it, and on any other status it hands the code and body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.response.TextResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlipaySignTask extends BaseJob {

    private long tradeId;
    private int tradeObject;

    public AlipaySignTask(long tradeId, int tradeObject) {
        super(new TextResponse(false, null, null));
        this.tradeId = tradeId;
        this.tradeObject = tradeObject;
    }

    @Override
    public void onRun() throws Throwable {
        // If the session holds no user, the getUserID call below throws NullPointerException, and
        // that exception escapes onRun.
        User user = UserSession.getInstance().getUser();

        Map<String, Object> params = new HashMap<>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        params.put("TradeID", tradeId);
        params.put("TradeObject", tradeObject);

        Response response = PostApi.post("Alipay.P1", params);
        String content = response.body().string();
        if (response.isSuccessful()) {
            // optString gives an empty string instead of throwing when Sign is absent, but a body
            // that is not a JSON object makes the JSONObject constructor throw JSONException.
            String sign = new JSONObject(content).optString("Sign");
            TextResponse event = getEvent();
            event.success = true;
            event.text = sign;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
