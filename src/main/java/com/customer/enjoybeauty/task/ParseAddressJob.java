/*
 * Resolves the current position to an address: the coordinates held in static fields of
 * EnjoyBeautyApplication go to LBS.Q2 with the POI flag. The 2xx body is converted into an
 * AddressParse and attached to an AddressParseResponse that is posted on the EventBus.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.entity.AddressParse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.response.AddressParseResponse;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ParseAddressJob extends BaseJob {
    private int isParsePoi;

    public ParseAddressJob(int isParsePoi) {
        super(new AddressParseResponse(false, null, null));
        this.isParsePoi = isParsePoi;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> data = new HashMap<>();
        // The coordinates are read when the job runs, not when it is built, so a location update
        // made while the job waits in the queue is still used.
        data.put("LAT", EnjoyBeautyApplication.latitude);
        data.put("LNG", EnjoyBeautyApplication.longitude);
        data.put("IsParsePOI", isParsePoi);
        Response response = PostApi.post("LBS.Q2", data);
        String body = response.body().string();
        if (response.isSuccessful()) {
            AddressParse addressParse = new GsonConverter<>(AddressParse.class).convert(new JsonParser().parse(body));
            AddressParseResponse event = getEvent();
            // Any 2xx reply counts as success; the body is not checked for a Flag.
            event.success = true;
            event.addressParse = addressParse;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), body);
        }
    }
}
