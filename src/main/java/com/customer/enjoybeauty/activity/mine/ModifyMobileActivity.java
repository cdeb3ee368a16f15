/*
 * Changes the phone number bound to the account in two steps. Tapping send checks the current
 * number shown, starts a 60-second countdown and queues a verification-code request. Tapping
 * confirm reads the new number and the typed code, checks both, and queues ChangeMobileJob. A
 * failed code request is reported only while the page is resumed, and a successful
 * MobileChangeResult closes the page.
 */
package com.customer.enjoybeauty.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.response.MobileChangeResult;
import com.customer.enjoybeauty.response.EmptyAckResponse;
import com.customer.enjoybeauty.task.ChangeMobileJob;
import com.customer.enjoybeauty.task.SendVerifyCodeJob;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.PhoneUtils;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

/**
 * 修改手机
 */
public class ModifyMobileActivity extends BaseActivity implements View.OnClickListener {

  private static final String TITLE = "修改绑定手机";

  private TextView mobileView;
  private EditText newMobileEdit;
  private EditText verifyCodeEdit;
  TextView sendCodeView;

  private String verifyCode;
  /**
   * Set to true as soon as send is tapped with a valid number, before the outcome of the code
   * request is known.
   */
  private boolean codeSent = false;

  @Override protected int getLayoutId() {
    return R.layout.activity_modify_mobile;
  }

  @Override protected void initView() {
    setClickListeners(new int[] { R.id.btn_back, R.id.tv_send, R.id.btn_sure });
    sendCodeView = (TextView) findView(R.id.tv_send);
    newMobileEdit = (EditText) findView(R.id.et_new_mobile);
    mobileView = (TextView) findView(R.id.tv_mobile);
    verifyCodeEdit = (EditText) findView(R.id.et_verify_code);
  }

  @Override protected void initData() {
    setTitle(TITLE);
    mobileView.setText(UserSession.getInstance().getUser().getMobile());
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;

      case R.id.tv_send:
        String mobile = mobileView.getText().toString().trim();
        if (!validatePhone(mobile)) return;

        // 开始倒计时
        new VerifyCodeTimer(this, 1000 * 60, 1000).start();
        codeSent = true;
        JobQueue.addJob(new SendVerifyCodeJob(mobile, false, false));
        break;

      case R.id.btn_sure:
        // 校验手机号码
        mobile = newMobileEdit.getText().toString().trim();
        // 判断验证码
        verifyCode = verifyCodeEdit.getText().toString().trim();

        // The code is checked before the number, so when both are wrong only the code toast shows.
        if (!validateCode()) return;

        if (!validatePhone(mobile)) return;

        JobQueue.addJob(new ChangeMobileJob(mobile, verifyCode));
        break;
    }
  }

  private boolean validateCode() {
    if (TextUtils.isEmpty(verifyCode)) {
      ToastUtils.showShort("验证码不能为空");
      return false;
    }

    if (!codeSent) {
      ToastUtils.showShort("请先发送验证码");
      return false;
    }
    return true;
  }

  // 校验手机号码
  private boolean validatePhone(String mobile) {
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.showShort("电话号码不能为空");
      return false;
    }
    // Reached only for non-empty input; the format check is left to PhoneUtils.isValidPhone.
    if (!PhoneUtils.isValidPhone(mobile)) {
      ToastUtils.showShort("电话号码有误");
      return false;
    }
    return true;
  }

  public void onEventMainThread(EmptyAckResponse event) {
    super.onEventMainThread(event);

    if (!event.success) {
      // A failure that arrives while the page is not resumed is dropped without a toast; success
      // shows nothing here.
      if (!isResumed()) return;
      ToastUtils.showLong("验证码获取失败 %s", event.message);
    }
  }

  public void onEventMainThread(MobileChangeResult event) {
    super.onEventMainThread(event);
    if (event.success) {
      ToastUtils.showShort("修改成功");
      finish();
    } else {
      ToastUtils.showShort(event.message);
    }
  }
}
