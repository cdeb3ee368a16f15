/*
 * Posts caller-supplied parameters to a caller-chosen API and returns the reply as a list of
 * OrderComment objects inside a CommentListResult. The same task thus serves any endpoint that
 * answers with a comment array; a non-2xx status sends the body to handleFailure.
 */
package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.entity.OrderComment;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.json.GsonConverter;
import com.customer.enjoybeauty.json.GsonUtils;
import com.customer.enjoybeauty.response.CommentListResult;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 加载订单评价
 */
public class LoadOrderCommentsTask extends BaseJob {
    private String apiName;
    private Map<String, Object> params;
    private int kind;

    /**
     * kind is placed in the result only; apiName and params are used unchanged by onRun.
     */
    public LoadOrderCommentsTask(String apiName, int kind, Map<String, Object> params) {
        super(new CommentListResult(false, null, kind, null));
        this.apiName = apiName;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void onRun() throws Throwable {
        Response response = PostApi.post(apiName, params);
        String json = response.body().string();
        if (response.isSuccessful()) {
            GsonConverter<OrderComment> converter = new GsonConverter<>(OrderComment.class);
            // Malformed JSON throws from the parser, and nothing is posted.
            List<OrderComment> orderCommentList = GsonUtils.parseList(new JsonParser().parse(json), converter);
            CommentListResult r = getEvent();
            r.success = true;
            r.comments = orderCommentList;
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
