/*
 * API result carrying a list of ServiceItem entities in its public field, together with the
 * success flag and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.ServiceItem;

import java.util.List;

public class ServiceItemListResponse extends ApiResult {

    public List<ServiceItem> serviceItems;

    public ServiceItemListResponse(boolean success, String message, List<ServiceItem> serviceItems) {
        super(success, message);
        this.serviceItems = serviceItems;
    }
}
