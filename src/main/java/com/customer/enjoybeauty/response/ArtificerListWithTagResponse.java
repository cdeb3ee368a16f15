/*
 * Artificer list result that also returns an untyped extra object, stored as given, next to the
 * success flag and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Artificer;

import java.util.List;

public class ArtificerListWithTagResponse extends ApiResult {

    public List<Artificer> artificers;

    public ArtificerListWithTagResponse(boolean success, String message, List<Artificer> artificers,
                                        Object extra) {
        super(success, message);
        this.artificers = artificers;
        this.extra = extra;
    }

    public Object extra;

}
