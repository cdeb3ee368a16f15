/*
 * API result carrying an Artificer list in its public field, alongside the success flag and
 * message passed to ApiResult.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Artificer;

import java.util.List;

public class ArtificerListResponse extends ApiResult {

    public ArtificerListResponse(boolean success, String message, List<Artificer> artificers) {
        super(success, message);
        this.artificers = artificers;
    }

    public List<Artificer> artificers;
}
