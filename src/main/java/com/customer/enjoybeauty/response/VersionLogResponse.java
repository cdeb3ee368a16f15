/*
 * API result wrapping one VersionLog and an untyped extra object, both stored as given, with the
 * success flag and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.VersionLog;

public class VersionLogResponse extends ApiResult {

    public VersionLog versionLog;

    public VersionLogResponse(boolean success, String message, VersionLog versionLog,
                              Object extra) {
        super(success, message);
        this.versionLog = versionLog;
        this.extra = extra;
    }

    public Object extra;
}
