/*
 * Tab strip bound to a ViewPager: setViewPager hooks the adapter's data observer and a page
 * listener, then notifyDataSetChanged rebuilds one text tab per page from the page titles. select
 * is the one place that marks the current tab, recolours titles, scrolls it toward the centre and
 * stores currentPosition, which onDraw reads to paint the underline. Tab clicks, page selections
 * and adapter changes all end in select.
 */
package com.customer.enjoybeauty.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiewai.wanmeiyouyue.R;

/**
 * 与 ViewPager 绑定的标签条：每页一个标签（页标题），点标签翻到该页，翻页时选中标签并滚到可见，
 * 选中标签下方画一条主题色横线。标签少时平分宽度，多时可横向滚动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    /**
     * Has no matching tab when the adapter is empty; onDraw then draws no underline.
     */
    private int currentPosition;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport plus weight-1 tabs makes a few tabs share the width equally, while many
        // simply overflow and scroll.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Makes sure onDraw runs, since it paints the underline.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        indicatorPaint.setColor(getResources().getColor(R.color.theme));
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != pager) {
            this.pager = pager;
            // The pager must already have its adapter; the observer rebuilds the tabs whenever the
            // adapter reports a change.
            pager.getAdapter().registerDataSetObserver(observer);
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
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // select is also called directly so the strip updates even when the pager
                    // fires no page-selected event for an already current page.
                    pager.setCurrentItem(position);
                    select(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the selection inside the new tabs: current item 5 with 3 tabs selects 2; with no
        // tabs it selects 0, which has no view.
        select(Math.min(pager.getCurrentItem(), Math.max(count - 1, 0)));
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.theme : R.color.black));
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: left 400 and width 100 in a 300-wide strip scrolls to 300;
            // HorizontalScrollView clamps targets past either end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            int h = getHeight();
            // Tab bounds are in scrolled content coordinates, the same as this canvas, so the line
            // follows the tab as the strip scrolls.
            canvas.drawRect(tab.getLeft(), h - indicatorHeight, tab.getRight(), h, indicatorPaint);
        }
    }
}
