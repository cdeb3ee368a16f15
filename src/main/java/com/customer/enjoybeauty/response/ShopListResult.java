/*
 * Extends ApiResult with a public list of Shop entities, stored by reference as passed.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Shop;

import java.util.List;

public class ShopListResult extends ApiResult {
    public List<Shop> shops;

    public ShopListResult(boolean success, String message, List<Shop> shops) {
        super(success, message);
        this.shops = shops;
    }
}
