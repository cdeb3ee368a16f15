/*
 * Extends ApiResult with a list of Artificer entities and a separate text string, both stored by
 * reference exactly as given.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Artificer;

import java.util.List;

public class ArtificerListResult extends ApiResult {

    public List<Artificer> artificers;
    public String text;

    public ArtificerListResult(boolean success, String message, List<Artificer> artificers, String text) {
        super(success, message);
        this.artificers = artificers;
        this.text = text;
    }
}
