/*
 * Shows the user's favourites as three swipeable tabs (services, technicians and shops), built
 * once in initView. Each tab is its own fragment held by a TabPagerAdapter, and the tab strip
 * follows the pager's position. The back button finishes the activity.
 */
package com.customer.enjoybeauty.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.view.PagerSlidingTabStrip;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;

public class CollectionActivity extends BaseActivity implements View.OnClickListener {

  private ViewPager viewPager;
  private PagerSlidingTabStrip tabStrip;
  private ArrayList<Fragment> fragments;
  /**
   * Tab labels (project, technician, store). Index i labels fragments.get(i), so keep this order
   * in step with the add order in initPager.
   */
  private String[] titles = { "项目", "技师", "门店" };

  @Override protected int getLayoutId() {
    return R.layout.activity_collection;
  }

  @Override protected void initView() {
    setClickListeners(new int[] { R.id.btn_back });
    initPager();
  }

  private void initPager() {
    viewPager = (ViewPager) findView(R.id.viewpager);
    tabStrip = (PagerSlidingTabStrip) findView(R.id.pager_title_strip);

    fragments = new ArrayList<>();

    FavoriteShopFragment shopFragment = new FavoriteShopFragment();
    FavoriteTechnicianFragment technicianFragment = new FavoriteTechnicianFragment();
    FavoriteServiceFragment serviceFragment = new FavoriteServiceFragment();

    // Added in title order, not creation order: service first, shop last.
    fragments.add(serviceFragment);
    fragments.add(technicianFragment);
    fragments.add(shopFragment);

    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);

    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);

    // Attached after setAdapter, so the pager already holds its three pages when the strip is
    // connected to it.
    tabStrip.setViewPager(viewPager);
  }

  @Override protected void initData() {
    setTitle("我的收藏");
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
    }
  }
}
