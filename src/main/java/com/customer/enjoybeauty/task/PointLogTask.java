/*
 * Fetches one page of point-log entries for the session user and posts them in a
 * PointLogListResponse. onRun sends UserID, Token, PageIndex and PageSize to User.Q4. An HTTP
 * success parses the body as a JSON list of PointLog, and any other status passes the code and
 * body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.PointLog;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.response.PointLogListResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointLogTask extends BaseJob {

    private int pageSize;

    private int pageIndex;

    /**
     * pageSize comes before pageIndex in the arguments, which is the reverse of the order in which
     * they are put into the request map.
     */
    public PointLogTask(int pageSize, int pageIndex, long targetUserID, String grade) {
        super(new PointLogListResponse(false, null, null));
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onRun() throws Throwable {
        User user = UserSession.getInstance().getUser();

        Map<String, Object> params = new HashMap<>();
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        Response response = PostApi.post("User.Q4", params);
        String content = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<PointLog> converter = new GsonConverter<>(PointLog.class);
            // A body that is not valid JSON throws out of onRun before any event is posted.
            List<PointLog> pointLogs = GsonUtils.parseList(new JsonParser().parse(content), converter);
            PointLogListResponse event = getEvent();
            event.success = true;
            event.pointLogs = pointLogs;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
