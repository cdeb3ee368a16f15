/*
 * Area list result that also carries an untyped extra object, stored as given, beside the list,
 * success flag and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Area;

import java.util.List;

public class AreaListWithTagResponse extends ApiResult {

    public List<Area> areas;

    public AreaListWithTagResponse(boolean success, String message, List<Area> areas, Object extra) {
        super(success, message);
        this.areas = areas;
        this.extra = extra;
    }

    public Object extra;
}
