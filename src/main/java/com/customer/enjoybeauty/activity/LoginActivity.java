/*
 * Signs a user in with a mobile number and a one-time code sent by text or voice call. Both send
 * buttons queue a SendSmsCodeTask and start a 60-second countdown, and the login button queues an
 * SmsLoginJob. The code request answers with a FlagMessageResult event and the login with a
 * FlagResponse event. A failed login carrying the flag hands the number to
 * ImproveUserInfoActivity. The countdown is kept in a field so that a failed code request or
 * closing the screen can stop it.
 */
package com.customer.enjoybeauty.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.Config;
import com.customer.enjoybeauty.response.FlagMessageResult;
import com.customer.enjoybeauty.response.FlagResponse;
import com.customer.enjoybeauty.task.SendSmsCodeTask;
import com.customer.enjoybeauty.task.SmsLoginJob;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.PhoneUtils;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
    TextView sendCodeView;
    View voiceVerifyView;

    private TextView licenceText;
    private EditText mobileInput, codeInput;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    protected void initView()
    {
        mobileInput = findView(R.id.edit_mobile);
        codeInput = findView(R.id.edit_verify);
        sendCodeView = findView(R.id.tv_send_check_code);
        voiceVerifyView = findView(R.id.voice_verify_layout);
        licenceText = findView(R.id.tv_licence);
        setClickListeners(R.id.login_btn, R.id.btn_back, R.id.tv_send_check_code,
                R.id.ll_remind, R.id.voice_verify_layout);
    }

    @Override
    protected void initData()
    {
        // The licence string is a format with one slot, which receives the app name.
        licenceText.setText(String.format(getString(R.string.licence), getString(R.string.app_name)));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;

            case R.id.ll_remind:
            {
                String url = null;
                // Config may not be loaded, and with no config or an empty privacy address the tap
                // does nothing.
                Config config = UserSession.getInstance().getConfig();
                if (config != null)
                {
                    url = config.getPrivacyUrl();
                }
                if (!TextUtils.isEmpty(url))
                {
                    Navigator.openWebPage(this, url + "107");
                }
                break;
            }

            case R.id.tv_send_check_code:
            // Both views share one path, and the task's second argument tells it whether a voice
            // call was requested.
            case R.id.voice_verify_layout:
            {
                String mobile = mobileInput.getText().toString();
                if (TextUtils.isEmpty(mobile))
                {
                    ToastUtils.showLong("手机号不能为空");
                } else
                {
                    if (PhoneUtils.isValidPhone(mobile))
                    {
                        // Both send options are disabled together so no second request can be sent
                        // from them while the countdown runs.
                        sendCodeView.setEnabled(false);
                        voiceVerifyView.setEnabled(false);
                        JobQueue.addJob(new SendSmsCodeTask(mobile, v.getId() == R.id.voice_verify_layout));
                        // 60000 ms in total with a tick every 1000 ms gives sixty ticks.
                        countDownTimer = new LoginCountdownTimer(this, 60000, 1000);
                        countDownTimer.start();

                    } else
                    {
                        ToastUtils.showLong("无效的手机号");
                    }
                }
                break;
            }

            case R.id.login_btn:
            {
                String mobile = mobileInput.getText().toString();
                String code = codeInput.getText().toString();
                // The empty checks come before the format check, so an empty number gets its own
                // message rather than the invalid-number one.
                if (TextUtils.isEmpty(mobile))
                {
                    ToastUtils.showLong("手机号不能为空");
                } else if (TextUtils.isEmpty(code))
                {
                    ToastUtils.showLong("验证码不能为空");
                } else
                {
                    if (PhoneUtils.isValidPhone(mobile))
                    {
                        showLoading("登录中...");
                        JobQueue.addJob(new SmsLoginJob(mobile, code));
                    } else
                    {
                        ToastUtils.showLong("无效的手机号");
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // the countdown ends with the screen, so it updates no views of a closed screen
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }

    public void onEventMainThread(FlagResponse response)
    {
        hideLoading();
        if (response.success)
        {
            // Success only closes this screen, and nothing new is opened here.
            finish();
        } else
        {
            // When the flag is set, the improve-info screen opens with the typed number and this
            // screen closes, but the message toast still appears.
            if (response.flag)
            {
                Navigator.openImproveUserInfo(this, mobileInput.getText().toString());
                finish();
            }
            ToastUtils.showLong(response.message);
        }
    }

    public void onEventMainThread(FlagMessageResult result)
    {
        if (result.success)
        {
            // When enabled is set, the text is appended to the toast, and otherwise nothing is
            // shown.
            if (result.enabled)
            {
                ToastUtils.showShort("请留意以下来电:" + result.text);
            }
        } else
        {
            ToastUtils.showLong(result.message);
            if (countDownTimer != null)
            {
                // onFinish is called by hand before cancel, so the timer's end-of-countdown
                // handling runs at once instead of after the remaining seconds. The field is then
                // cleared so onDestroy does not cancel it again.
                countDownTimer.onFinish();
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }
}
