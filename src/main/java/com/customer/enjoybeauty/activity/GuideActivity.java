/*
 * Shows a swipeable guide of four full-screen images and runs a redirect task once the user drags
 * past the final image. LastPageJumpListener learns the selected page from onPageSelected, arms
 * itself in onPageScrollStateChanged and fires from onPageScrolled, so a jump happens only when
 * those callbacks arrive in that order. When a FlagResponse event arrives and the response failed,
 * the session user's token and ID are cleared. Either way, the main screen then opens and this one
 * closes.
 */
package com.customer.enjoybeauty.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.adapter.BannerPagerAdapter;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.response.FlagResponse;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity
{
    private ViewPager pager;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView()
    {
        pager = findView(R.id.guide_pager);
    }

    @Override
    protected void initData()
    {
        List<Integer> resIds = new ArrayList<Integer>();
        resIds.add(R.mipmap.guide1);
        resIds.add(R.mipmap.guide2);
        resIds.add(R.mipmap.guide3);
        resIds.add(R.mipmap.guide4);
        pager.setAdapter(new BannerPagerAdapter(this, resIds));
        // Index 3 is the last of the four images added above, which occupy indices 0 to 3, so
        // adding or removing an image means changing this value.
        pager.setOnPageChangeListener(new LastPageJumpListener(3, new GuideRedirectTask(this)));
    }

    private class LastPageJumpListener implements ViewPager.OnPageChangeListener
    {
        private int currentPage;
        private int lastPageIndex;
        private boolean pendingJump;
        private Runnable onLastPage;
        private String TAG = "LastPageJumpListener";

        public LastPageJumpListener(int lastPageIndex, Runnable onLastPage)
        {
            this.lastPageIndex = lastPageIndex;
            this.onLastPage = onLastPage;
        }


        @Override
        public void onPageSelected(int position)
        {
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            Log.e(TAG, "onPageScrolled position:" + position);
            // A drag past the final page cannot move the pager, so it reports position 3 with zero
            // offset, and together with the armed flag that marks an overscroll past the end. The
            // flag is cleared before the task runs so one drag cannot start it twice.
            if (position == lastPageIndex && positionOffset == 0 && positionOffsetPixels == 0 && pendingJump)
            {
                pendingJump = false;
                onLastPage.run();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            Log.e(TAG, "onPageScrollStateChanged state:" + state);
            // A drag starting sets the pending jump; any other state, such as idle or settling,
            // clears it, so only a drag begun on the last page counts.
            if (state == ViewPager.SCROLL_STATE_DRAGGING && currentPage == lastPageIndex)
            {
                pendingJump = true;
            } else
            {
                pendingJump = false;
            }
        }
    }

    /**
     * A failed response resets the stored user's token to empty and its ID to 0 and saves the user
     * back, while success leaves the session as it is.
     */
    public void onEventMainThread(FlagResponse response)
    {
        if (!response.success)
        {
            User loggedUser = UserSession.getInstance().getUser();
            loggedUser.setToken("");
            loggedUser.setUserID(0);
            UserSession.getInstance().setUser(loggedUser);
        }
        Navigator.open(this, MainActivity.class);
        finish();
    }
}
