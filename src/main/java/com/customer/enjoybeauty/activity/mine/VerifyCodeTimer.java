/*
 * Counts down on ModifyMobileActivity's send-code view. While time remains it shows the seconds
 * left and keeps the view unclickable, then restores it with a retry label.
 */
package com.customer.enjoybeauty.activity.mine;

import android.os.CountDownTimer;

class VerifyCodeTimer extends CountDownTimer {
    final ModifyMobileActivity activity;

    VerifyCodeTimer(ModifyMobileActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59,500 ms left shows as "59秒".
        activity.sendCodeView.setText(millisUntilFinished / 1000 + "秒");
        activity.sendCodeView.setClickable(false);
    }

    @Override
    public void onFinish() {
        activity.sendCodeView.setText("重新获取");
        activity.sendCodeView.setClickable(true);
    }
}
