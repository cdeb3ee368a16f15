/*
 * Fetches one page of the session user's balance log from User.Q3 and posts the parsed BalanceLog
 * entries in a BalanceLogListResult. The request carries the user's id and token plus the paging
 * values; a non-2xx status hands the body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.BalanceLog;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.BalanceLogListResult;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadBalanceLogTask extends BaseJob {
    private int pageSize;
    private int pageIndex;

    /**
     * Takes the page size first and the index second, the reverse of the other paged tasks, so
     * callers must pass arguments in this order.
     */
    public LoadBalanceLogTask(int pageSize, int pageIndex) {
        super(new BalanceLogListResult(false, null, null));
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onRun() throws Throwable {
        // A null user here throws before any request is made.
        User user = UserSession.getInstance().getUser();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        Response response = PostApi.post("User.Q3", params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<BalanceLog> converter = new GsonConverter<>(BalanceLog.class);
            List<BalanceLog> logList = GsonUtils.parseList(new JsonParser().parse(json), converter);

            BalanceLogListResult r = getEvent();
            // Success rests on the status code alone.
            r.success = true;
            r.balanceLogs = logList;
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
