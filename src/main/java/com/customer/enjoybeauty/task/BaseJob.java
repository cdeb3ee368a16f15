package com.customer.enjoybeauty.task;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.response.ApiResult;
import com.customer.enjoybeauty.response.LogoutEvent;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for all network jobs: each job owns one result event, posted once on success, server
 * failure or exception.
 */
public class BaseJob extends Job {
    /**
     * Zero retries together with shouldReRunOnThrowable returning false means a failed job is
     * never run again.
     */
    public static int RETRY_LIMIT = 0;
    public static int RETRY_DELAY_MS = 500;
    public static int PRIORITY = 1000;

    private ApiResult event;

    protected BaseJob(ApiResult event) {
        // Every job needs network and shares one priority, so the queue holds jobs while offline.
        super(new Params(PRIORITY).requireNetwork());
        this.event = event;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Turns any exception from onRun into a failed event so listeners always get a reply;
        // known network errors get friendly text.
        event.success = false;

        if (throwable instanceof UnknownHostException) {
            event.message = "网络异常,请稍后重试";
        } else if (throwable instanceof SocketTimeoutException) {
            event.message = "连接超时,请检查网络后重试";
        } else {
            // Other exceptions pass their raw message, which may be null.
            event.message = throwable.getMessage();
        }

        EventBus.getDefault().post(event);
        return false;
    }

    /**
     * Unchecked cast; the type asked for must match the event given to the constructor, or the
     * caller gets a ClassCastException.
     */
    public <T extends ApiResult> T getEvent() {
        return (T) event;
    }

    protected final void handleFailure(int code, String body) throws JSONException {
        String message;
        if (code == 401) {
            message = "请重新登录";
            // A 401 clears the session, then blanks the token and id on whatever getUser returns
            // and saves it, and posts LogoutEvent so screens can react to the logout.
            UserSession.getInstance().clearUser();
            User user = UserSession.getInstance().getUser();
            user.setToken("");
            user.setUserID(0L);
            UserSession.getInstance().setUser(user);
            EventBus.getDefault().post(new LogoutEvent());

        } else {
            // Other errors use the server's msg text, or an empty string when it is missing; only
            // their body is parsed, so a non-JSON 401 body still logs out.
            message = new JSONObject(body).optString("msg");
        }

        event.success = false;
        event.message = message;
        EventBus.getDefault().post(event);
    }
}
