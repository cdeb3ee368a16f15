// Stand-in for the Alipay SDK's PayTask, a billing service that is not rebuilt. pay() answers at once with an
// SDK-style result string "resultStatus={..};memo={..};result={..}": the user cancelled (6001) unless a test has
// called setNextResult(status) for the next payment; on 9000 the result is the order info with &success="true".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: the status (e.g. "9000" paid, "4000" failed) that the next pay() answers with. */
    public static synchronized void setNextResult(String status) {
        nextStatus = status;
    }

    private static synchronized String takeStatus() {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        return status;
    }

    /**
     * showLoading is ignored and no screen appears; Alipay's pay blocks while its own payment
     * screen runs.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status = takeStatus();
        String memo, result = "";
        switch (status) {
            case "9000":
                memo = "";
                result = orderInfo + "&success=\"true\"";
                break;
            case "6001":
                memo = "用户中途取消";
                break;
            case "8000":
                memo = "正在处理中";
                break;
            case "6002":
                memo = "网络连接出错";
                break;
            default:
                memo = "订单支付失败";
                break;
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
