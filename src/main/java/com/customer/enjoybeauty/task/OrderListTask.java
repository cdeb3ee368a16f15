package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.response.OrderPageResponse;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches one page of orders filtered by a flag and posts them in an OrderPageResponse. The flag
 * is stored on the prepared event and is also sent as Flag to Order.Q1, together with PageIndex
 * and PageSize. An HTTP success parses the body into a list of Order objects and posts the event,
 * and any other status gives handleFailure the code and body.
 */
public class OrderListTask extends BaseJob {

    private int flag;
    private int pageIndex;
    private int pageSize;

    public OrderListTask(int flag, int pageIndex, int pageSize) {
        // The flag is written into the event here, before any request runs, so the event carries
        // it whatever the response turns out to be.
        super(new OrderPageResponse(false, null, flag, null));
        this.flag = flag;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("Flag", flag);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        // PostApi adds the session's user ID and token, as for every command.
        Response response = PostApi.post("Order.Q1", params);
        String content = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<Order> converter = new GsonConverter<>(Order.class);
            // A body that is not valid JSON makes the parser throw out of onRun, and no event is
            // posted.
            List<Order> orders = GsonUtils.parseList(new JsonParser().parse(content), converter);
            OrderPageResponse event = getEvent();
            event.success = true;
            event.orders = orders;
            EventBus.getDefault().post(event);
        } else {
            handleFailure(response.code(), content);
        }
    }
}
