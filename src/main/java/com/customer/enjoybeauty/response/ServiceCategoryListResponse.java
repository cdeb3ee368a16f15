/*
 * API result carrying a ServiceCategory list, stored in the categories field, and an untyped extra
 * object, beside the success flag and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.ServiceCategory;

import java.util.List;

public class ServiceCategoryListResponse extends ApiResult {

	public ServiceCategoryListResponse(boolean success, String message, List<ServiceCategory> serviceCategories, Object extra) {
		super(success, message);
		this.categories = serviceCategories;
        this.extra = extra;
	}

	public List<ServiceCategory> categories;

    public Object extra;
}
