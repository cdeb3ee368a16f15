/*
 * API result holding a list of Area entries, set through the constructor together with success and
 * message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Area;

import java.util.List;

public class AreaOptionsResponse extends ApiResult {

    public AreaOptionsResponse(boolean success, String message, List<Area> areas) {
        super(success, message);
        this.areas = areas;
    }

    public List<Area> areas;
}
