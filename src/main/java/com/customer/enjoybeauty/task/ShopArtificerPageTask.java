/*
 * Fetches one page of a shop's artificers from "ATC.Q4" and posts them as an
 * ArtificerBriefListResponse on the EventBus. Each request carries the shop ID, the page position
 * and size, and the session user's ID and token, so the session must hold a user before the job
 * runs. The reply is parsed as JSON elements converted to Artificer objects; non-2xx replies go to
 * handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ArtificerBriefListResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopArtificerPageTask extends BaseJob {

    /**
     * Sent as "ShopID", boxed as a Long.
     */
    private long shopId;

    /**
     * Passed through as "PageIndex"; whether counting starts at 0 or 1 is up to the endpoint,
     * since nothing here adjusts it.
     */
    private int pageIndex;

    /**
     * Sent as "PageSize", the number of entries requested for the page.
     */
    private int pageSize;

    public ShopArtificerPageTask(long shopId, int pageIndex, int pageSize) {
        super(new ArtificerBriefListResponse(false, null, null));
        this.shopId = shopId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void onRun() throws Throwable {
        // Read at run time, not at construction, so the token current when the job executes is the
        // one sent.
        User user = UserSession.getInstance().getUser();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ShopID", shopId);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("UserID", user.getUserID());
        params.put("Token", user.getToken());
        Response response = PostApi.post("ATC.Q4", params);
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<Artificer> converter = new GsonConverter<Artificer>(Artificer.class);
            // Parse errors throw out of onRun before the event is filled or posted.
            List<Artificer> artificers = GsonUtils.parseList(new JsonParser().parse(responseText), converter);
            ArtificerBriefListResponse posted = getEvent();
            posted.success = true;
            posted.artificers = artificers;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }
    }
}
