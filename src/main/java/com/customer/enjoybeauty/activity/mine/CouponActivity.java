/*
 * Shows the user's coupons in two pages, usable and unusable, each a CouponListFragment told its
 * list type through the OPEN_TYPE_KEY argument. A RadioGroup acts as the tab bar: checking a
 * button moves the ViewPager to the matching page, while page changes from swiping go to a
 * CouponPageChangeListener. initData does nothing.
 */
package com.customer.enjoybeauty.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
  private  ViewPager viewPager;
  RadioGroup titleGroup;

  @Override protected int getLayoutId() {
    return R.layout.activity_coupon;
  }

  @Override protected void initView() {
    setClickListeners(new int[] { R.id.btn_back });
    viewPager = (ViewPager) findView(R.id.view_pager);
    titleGroup = (RadioGroup) findView(R.id.title_group);
    titleGroup.setOnCheckedChangeListener(this);
    // The enable button is checked after the listener is attached, so onCheckedChanged runs for it
    // too.
    titleGroup.check(R.id.enable);

    ArrayList<Fragment> list = new ArrayList<>();
    Bundle enableArgs = new Bundle();
    enableArgs.putInt(CouponListFragment.OPEN_TYPE_KEY, CouponListFragment.TYPE_ENABLED);
    Fragment enable = new CouponListFragment();
    enable.setArguments(enableArgs);
    list.add(enable);

    Bundle disableArgs = new Bundle();
    disableArgs.putInt(CouponListFragment.OPEN_TYPE_KEY, CouponListFragment.TYPE_DISABLED);
    Fragment disable = new CouponListFragment();
    disable.setArguments(disableArgs);
    list.add(disable);

    // Titles are empty strings because the RadioGroup labels the pages, not the adapter; there is
    // one empty entry per fragment.
    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), list, new String[] { "", "" });
    viewPager.setAdapter(pagerAdapter);
    // With only two pages, a limit of 2 keeps both fragments alive, so switching pages does not
    // recreate a list.
    viewPager.setOffscreenPageLimit(2);
    viewPager.addOnPageChangeListener(new CouponPageChangeListener(this));
  }

  @Override protected void initData() {
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Maps buttons to pages by index: enable goes to 0 (the TYPE_ENABLED list) and disable goes to
    // 1 (the TYPE_DISABLED list). Other ids are ignored.
    switch (checkedId) {

      case R.id.enable:
        viewPager.setCurrentItem(0);
        break;
      case R.id.disable:
        viewPager.setCurrentItem(1);
        break;
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
    }
  }
}
