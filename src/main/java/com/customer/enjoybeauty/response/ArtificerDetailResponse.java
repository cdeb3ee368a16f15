/*
 * API result wrapping a single ArtificerDetail together with the success flag and message given to
 * ApiResult.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.ArtificerDetail;

public class ArtificerDetailResponse extends ApiResult {

    public ArtificerDetailResponse(boolean success, String message, ArtificerDetail artificerDetail) {
        super(success, message);
        this.artificerDetail = artificerDetail;
    }

    public ArtificerDetail artificerDetail;
}
