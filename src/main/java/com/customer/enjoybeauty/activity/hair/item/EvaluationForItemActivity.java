/*
 * Shows comments for a service item as a tabbed pager of CommentListFragment pages, with one page
 * per tabTitles entry. initData reads the item id, city id and type from the intent. setupViews
 * then builds the fragments and binds them, together with the titles, to the tab strip. Each page
 * receives those three values plus its own index.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.view.PagerSlidingTabStrip;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;

/**
 * 评价美容项目
 */
public class EvaluationForItemActivity extends BaseActivity implements View.OnClickListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Used both to read the launching intent and to write each page's arguments, so both sides
     * must use this same constant.
     */
    public static final String EXTRA_SERVICE_ITEM_ID = "";
    public static final String EXTRA_CITY_ID = "cityID";
    private String[] tabTitles = new String[]{"", "", "", "", ""};
    private int cityId;
    private long serviceItemId;
    /**
     * Read from EXTRA_TYPE, 0 when the intent lacks it, and forwarded unchanged to every page.
     */
    private int type = 0;

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ARTIFICER = 2;

    public static final String EXTRA_TYPE = "type";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_evlauation_for_hair_item;
    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back
        );
    }

    @Override
    protected void initData() {
        setTitle("");
        serviceItemId = getIntent().getLongExtra(EXTRA_SERVICE_ITEM_ID,0);
        cityId = getIntent().getIntExtra(EXTRA_CITY_ID,0);
        type = getIntent().getIntExtra(EXTRA_TYPE,0);
        setupViews();
    }

    private void setupViews() {
        tabStrip = findView(R.id.pager_title_strip);
        viewPager = findView(R.id.sub_pager);
        viewPager.setOffscreenPageLimit(1);
        setupFragments();
        // The adapter pairs fragments and tabTitles by position, so both must have the same
        // length.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabStrip.setViewPager(viewPager);
    }

    private void setupFragments() {
        fragments = new ArrayList<Fragment>();
        // Counts down, so with five titles the first page gets KEY_INDEX 5 and the last gets 1;
        // the index runs opposite to the page position.
        for (int i = tabTitles.length; i > 0; i--) {
            Fragment fragment = new CommentListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(CommentListFragment.KEY_INDEX, i);
            bundle.putLong(EXTRA_SERVICE_ITEM_ID,serviceItemId);
            bundle.putInt(EXTRA_CITY_ID, cityId);
            bundle.putInt(EXTRA_TYPE, type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
        }
    }

}
