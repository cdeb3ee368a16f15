/*
 * API result holding an Artificer list in its public field, with the success flag and message
 * passed on to ApiResult.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Artificer;

import java.util.List;

public class ArtificerSearchResponse extends ApiResult {

    public List<Artificer> artificers;

	public ArtificerSearchResponse(boolean success, String message, List<Artificer> artificers) {
		super(success, message);
        this.artificers = artificers;
	}
}
