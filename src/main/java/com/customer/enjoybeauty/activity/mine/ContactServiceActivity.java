/*
 * Static contact-service page: it shows its layout, sets the title 联系客服 and closes on the back
 * button; no data is loaded.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.jiewai.wanmeiyouyue.R;

public class ContactServiceActivity extends BaseActivity implements View.OnClickListener {

  @Override protected int getLayoutId() {
    return R.layout.activity_contact_service;
  }

  @Override protected void initView() {
    setClickListeners(new int[] { R.id.btn_back });
  }

  @Override protected void initData() {
    setTitle("联系客服");
  }

  @Override public void onClick(View v) {
    // btn_back is the only view registered in initView, so it is the only case handled.
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
    }
  }
}
