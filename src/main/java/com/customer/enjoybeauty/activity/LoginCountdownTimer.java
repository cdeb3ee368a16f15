/*
 * Resend countdown for LoginActivity's verification code: each tick writes the remaining seconds
 * into sendCodeView, and when time runs out the send-code and voice-verify views are enabled again
 * and the text reset.
 */
package com.customer.enjoybeauty.activity;

import android.os.CountDownTimer;

class LoginCountdownTimer extends CountDownTimer {

    final LoginActivity activity;

    LoginCountdownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, e.g. 59,800 ms left shows 59.
        activity.sendCodeView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        activity.sendCodeView.setEnabled(true);
        activity.voiceVerifyView.setEnabled(true);
        activity.sendCodeView.setText("");
    }
}
