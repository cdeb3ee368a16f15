/*
 * Lets the user type feedback and submit it. Submit trims the text, refuses blank input with a
 * toast, and otherwise queues one SendFeedbackTask per tap. The FeedbackResult handler below
 * decides whether the page closes.
 */
package com.customer.enjoybeauty.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.response.FeedbackResult;
import com.customer.enjoybeauty.task.SendFeedbackTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

/**
 * Sends free-text feedback and closes when the FeedbackResult event reports success.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

  private TextView submitView;
  private EditText contentEdit;

  @Override protected int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override protected void initView() {
    setClickListeners(new int[] { R.id.btn_back, R.id.tv_action_submit });
    submitView = (TextView) findView(R.id.tv_action_submit);
    contentEdit = (EditText) findView(R.id.et_feedback);
    submitView.setVisibility(View.VISIBLE);
  }

  /**
   * Title, hint and submit label are set here, after initView has found the views.
   */
  @Override protected void initData() {
    setTitle("意见反馈");
    contentEdit.setHint("提出你宝贵的意见或建议");
    submitView.setText("提交");
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.tv_action_submit:
        // Trimmed so that input of only spaces or line breaks counts as empty.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
          ToastUtils.showShort("内容不能为空");
          return;
        }
        // Sending runs in the background; the outcome arrives in onEventMainThread(FeedbackResult).
        JobQueue.addJob(new SendFeedbackTask(content));
        break;
    }
  }

  public void onEventMainThread(FeedbackResult event) {
    super.onEventMainThread(event);

    // On failure the page stays open with the typed text, so the user can submit again;
    // event.message is shown as it arrives.
    if (event.success) {
      ToastUtils.showShort("反馈成功");
      finish();
    } else {
      ToastUtils.showShort(event.message);
    }
  }
}
