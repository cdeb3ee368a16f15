/*
 * Extends ApiResult with a list of ServiceItem entities, and the constructor keeps the given
 * reference, so the caller's list is shared.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.ServiceItem;

import java.util.List;

public class ServiceItemPageResult extends ApiResult {
    public List<ServiceItem> serviceItems;

    public ServiceItemPageResult(boolean success, String message, List<ServiceItem> serviceItems) {
        super(success, message);
        this.serviceItems = serviceItems;
    }
}
