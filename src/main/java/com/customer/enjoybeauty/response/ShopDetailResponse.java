/*
 * API result wrapping a single ShopDetail together with the success flag and message given to
 * ApiResult.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.ShopDetail;

public class ShopDetailResponse extends ApiResult {

    public ShopDetailResponse(boolean success, String message, ShopDetail shopDetail) {
        super(success, message);
        this.shopDetail = shopDetail;
    }

    public ShopDetail shopDetail;


}
