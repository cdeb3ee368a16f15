/*
 * API result holding a Shop list and an integer count; the constructor takes the list before the
 * count.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Shop;

import java.util.List;

public class ShopListResponse extends ApiResult {

	public ShopListResponse(boolean success, String message, List<Shop> shops, int count) {
		super(success, message);
		this.shops = shops;
		this.count = count;
	}

	public List<Shop> shops;
	public int count;
}
