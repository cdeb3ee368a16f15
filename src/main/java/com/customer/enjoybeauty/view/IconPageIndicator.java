/*
 * Row of icons, one per ViewPager page, kept in step with the pager. setViewPager rebuilds the
 * icons from the adapter and hooks a page listener once per pager; select then flags the icon of
 * the current page as selected so its drawable can switch state.
 */
package com.customer.enjoybeauty.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 图标页码指示器：每页一个图标（适配器实现 IndicatorProvider），当前页的图标处于 selected 状态
 */
public class IconPageIndicator extends HorizontalScrollView {
    private final LinearLayout iconsLayout;
    private ViewPager pager;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        iconsLayout = new LinearLayout(context);
        iconsLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(iconsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setViewPager(ViewPager pager, int initialPage) {
        // Only a new pager gets a listener, so calling again with the same pager rebuilds the
        // icons without stacking listeners.
        if (this.pager != pager) {
            this.pager = pager;
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    select(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        iconsLayout.removeAllViews();
        // The cast throws ClassCastException if the adapter does not implement IndicatorProvider.
        IndicatorProvider provider = (IndicatorProvider) pager.getAdapter();
        // 3dp truncated to whole pixels, e.g. 8 at density 2.75.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < provider.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(provider.getIndicatorResId(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            iconsLayout.addView(icon, params);
        }
        pager.setCurrentItem(initialPage);
        // Called directly because setCurrentItem does not report a page that is already current,
        // which would leave no icon selected.
        select(initialPage);
    }

    private void select(int position) {
        for (int i = 0; i < iconsLayout.getChildCount(); i++) {
            // A position outside the icons leaves none selected.
            iconsLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
