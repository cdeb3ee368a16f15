/*
 * Loads the service categories for one industry type from "SC.Q1" and posts them on the EventBus
 * in a ServiceCategoryListResponse that also carries the caller's tag. The JSON reply is parsed
 * into a tree and each element is converted to a ServiceCategory. Non-2xx replies pass their
 * status and body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.ServiceCategory;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.ServiceCategoryListResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class ServiceCategoryTask extends BaseJob {

    /**
     * Sent as "IndustryType"; the int is passed through without any range check.
     */
    private int industryType;

    public ServiceCategoryTask(int industryType, Object tag) {
        super(new ServiceCategoryListResponse(false, null, null, tag));
        this.industryType = industryType;
    }

    @Override
    public void onRun() throws Throwable {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("IndustryType", industryType);

        Response response = PostApi.post("SC.Q1", params);
        // Read ahead of the status check so both outcomes use the same body text.
        String responseText = response.body().string();

        if (response.isSuccessful()) {
            GsonConverter<ServiceCategory> converter = new GsonConverter<ServiceCategory>(ServiceCategory.class);
            // A JSON syntax error throws from onRun here, so the event below is never posted.
            List<ServiceCategory> categories = GsonUtils.parseList(new JsonParser().parse(responseText), converter);
            ServiceCategoryListResponse posted = getEvent();
            posted.success = true;
            posted.categories = categories;

            EventBus.getDefault().post(posted);
        } else {
            handleFailure(response.code(), responseText);
        }

    }
}
