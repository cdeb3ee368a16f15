/*
 * Sends a payment sign for the session user to the "Alipay.P2" endpoint and posts a PlainResponse
 * on the EventBus. The user's ID and token go along with the sign. A 2xx reply is judged by its
 * "Flag" field, while a non-2xx reply goes to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.PlainResponse;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlipayPayTask extends BaseJob {

    private String sign;

    public AlipayPayTask(String sign) {
        // The event starts as unsuccessful with no message; onRun overwrites these fields before
        // posting.
        super(new PlainResponse(false, null));
        this.sign = sign;
    }

    @Override
    public void onRun() throws Throwable {
        // The session must hold a user, since its ID and token are read directly.
        User user = UserSession.getInstance().getUser();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        params.put("Sign", sign);

        Response response = PostApi.post("Alipay.P2", params);
        // The body is read once, before the status check, so both branches share the same text.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            JSONObject result = new JSONObject(responseText);
            PlainResponse posted = getEvent();
            // optBoolean yields false when "Flag" is absent or not a boolean, so such a reply
            // counts as a failed payment and gets the fixed failure message.
            posted.success = result.optBoolean("Flag");
            if (!posted.success) posted.message = "支付失败";
            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
