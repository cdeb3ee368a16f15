/*
 * Handles broadcasts from the JPush SDK by dispatching on the intent action. Registration ids,
 * rich-push callbacks and connection changes are only logged, and custom messages go to a private
 * handler. For an opened notification, the extras JSON is parsed, its id goes to a handler, its
 * "t" field picks a branch, and the open is reported back to JPush. Every intent's extras are
 * logged first through formatExtras, which reads each key with the getter that matches its stored
 * type.
 */
package com.customer.enjoybeauty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Tag shared by every log call in this receiver.
     */
    private static final String logTag = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras dump is built before the action is checked, so it runs for every action,
        // including unhandled ones.
        Log.d(logTag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(logTag, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(logTag, "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(logTag, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            context.sendOrderedBroadcast(new Intent(), null);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(logTag, "[MyReceiver] 用户点击打开了通知");
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            JSONObject json = null;
            // If the extra is not valid JSON, the exception is only printed and json stays null.
            // The whole block below is then skipped, so the open is neither handled nor reported.
            try {
                json = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {
                // The type is read as int and widened, the id and order id as long. A missing key
                // gives 0.
                long messageType = json.optInt("t");
                long messageId = json.optLong("id");
                // Runs before the type is checked, so every successfully parsed payload reaches
                // it, whatever its type.
                handleMessageId(context, messageId);
                // Types 100, 200, 300 and 307 have their own branches. Any other value, including
                // the 0 from a missing "t", falls to the last branch, which reads "i" the same way
                // type 300 does.
                if (messageType == 100) {
                    String friend = json.optString("u");
                } else if (messageType == 200) {

                } else if (messageType == 300) {
                    long orderId = json.optLong("i");
                } else if (messageType == 307) {

                } else {
                    long orderId = json.optLong("i");
                }
                // The message id comes from the bundle, not the JSON, and the report follows the
                // type branches for every parsed payload.
                JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing extra reads as false, so it is logged as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
    }

    private void handleMessageId(Context context, long id) {

    }

    // 拼接所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        // Each key becomes a line prefixed with a newline, so the result starts with a newline, or
        // is empty for an empty bundle. The notification id and the connection flag are read with
        // getInt and getBoolean rather than as strings; every other key is read with getString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
