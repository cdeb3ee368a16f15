/*
 * API result carrying a list of PointLog entries in its public field, plus the success flag and
 * message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.PointLog;

import java.util.List;

public class PointLogListResponse extends ApiResult {

    public List<PointLog> pointLogs;

    public PointLogListResponse(boolean success, String message, List<PointLog> pointLogs) {
        super(success, message);
        this.pointLogs = pointLogs;
    }
}
