/*
 * Extends ApiResult with a public list of Advert entities, stored by reference exactly as passed,
 * null included.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Advert;

import java.util.List;

public class AdvertListResult extends ApiResult {

    public List<Advert> adverts;

    public AdvertListResult(boolean success, String message, List<Advert> adverts) {
        super(success, message);
        this.adverts = adverts;
    }
}
