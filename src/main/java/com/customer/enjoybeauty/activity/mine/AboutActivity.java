/*
 * Static about page: it inflates the about layout, sets the title 关于我们 and closes when the back
 * button is tapped.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.jiewai.wanmeiyouyue.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

  private TextView tvContent;

  @Override protected int getLayoutId() {
    return R.layout.activity_about;
  }

  @Override protected void initView() {
    // Registers this activity as the click listener for the back button only, which onClick
    // answers by finishing.
    setClickListeners(new int[] { R.id.btn_back });
    tvContent = (TextView) findView(R.id.tv_content);
  }

  @Override protected void initData() {
    setTitle("关于我们");
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
    }
  }
}
