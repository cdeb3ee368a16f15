/*
 * Fetches an artificer's time table for one date from "ATC.Q5" and posts the entries in a
 * TimeTableListResponse carrying the caller's tag. The date is either supplied as a string or,
 * with the two-argument constructor, formatted from the device clock at construction. Non-2xx
 * replies go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.TimeTable;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.TimeTableListResponse;
import com.customer.enjoybeauty.util.DateUtils;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeTableTask extends BaseJob {

    /**
     * Sent as "ArtificerID".
     */
    private int artificerId;

    private String date;

    /**
     * Uses today's date via DateUtils.formatDate; the value is fixed when the task is built, so a
     * job built before midnight and run after it still asks for the earlier day.
     */
    public TimeTableTask(int artificerId, Object tag) {
        super(new TimeTableListResponse(false, null, null, tag));
        this.artificerId = artificerId;
        date = DateUtils.formatDate(new Date());
    }

    /**
     * The date string is sent unchanged; no parsing or validation happens here.
     */
    public TimeTableTask(int artificerId, String date, Object tag) {
        super(new TimeTableListResponse(false, null, null, tag));
        this.artificerId = artificerId;
        this.date = date;
    }


    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ArtificerID", artificerId);
        params.put("Date", date);
        Response response = PostApi.post("ATC.Q5", params);
        // Read before the status check so both branches use the same text.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<TimeTable> converter = new GsonConverter<TimeTable>(TimeTable.class);
            // Each element becomes a TimeTable; a JSON syntax error escapes onRun and no event is
            // posted.
            List<TimeTable> timeTables = GsonUtils.parseList(new JsonParser().parse(responseText), converter);
            TimeTableListResponse posted = getEvent();
            posted.success = true;
            posted.timeTables = timeTables;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
