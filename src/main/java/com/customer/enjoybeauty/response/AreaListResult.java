/*
 * Extends ApiResult with a public list of Area entities, kept by reference as passed.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Area;

import java.util.List;

public class AreaListResult extends ApiResult {
    public List<Area> areas;

    public AreaListResult(boolean success, String message, List<Area> areas) {
        super(success, message);
        this.areas = areas;
    }
}
