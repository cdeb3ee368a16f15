package com.customer.enjoybeauty.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.customer.enjoybeauty.task.AlipayPayTask;

/**
 * Hands the signed order string to the Alipay SDK and reports its result to the server.
 */
public class AlipayLauncher {

    /**
     * PayTask.pay blocks until the payment ends, so it runs on its own thread; its result string
     * goes to AlipayPayTask, which posts the PlainResponse that OrderPayActivity waits for.
     */
    public static void startAlipayPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The activity is held by this thread until pay returns, which may be after it has
                // closed.
                String result = new PayTask(activity).pay(orderInfo, true);
                // JobQueue.init must have run first, or jobManager is still null.
                JobQueue.addJob(new AlipayPayTask(result));
            }
        }).start();
    }
}
