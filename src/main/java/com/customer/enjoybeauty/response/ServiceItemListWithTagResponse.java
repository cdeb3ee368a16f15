/*
 * ServiceItem list result that also holds an untyped extra object and an int count, beside the
 * success flag and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.ServiceItem;

import java.util.List;

public class ServiceItemListWithTagResponse extends ApiResult {

    public ServiceItemListWithTagResponse(boolean success, String message, List<ServiceItem> serviceItems,
                                          Object extra) {
        super(success, message);
        this.serviceItems = serviceItems;
        this.extra = extra;
    }

    /**
     * Not set by the constructor, so it stays 0 unless assigned afterwards.
     */
    public int count;
    public List<ServiceItem> serviceItems;

    public Object extra;

}
