/*
 * API result holding a list of TimeTable entries and an untyped extra object, both stored as
 * given, alongside the success flag and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.TimeTable;

import java.util.List;

public class TimeTableListResponse extends ApiResult {

    public List<TimeTable> timeTables;

    public TimeTableListResponse(boolean success, String message, List<TimeTable> timeTables, Object extra) {
        super(success, message);
        this.timeTables = timeTables;
        this.extra = extra;
    }

    public Object extra;
}
