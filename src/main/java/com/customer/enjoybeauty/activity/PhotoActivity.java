/*
 * Shows a list of image URLs full-screen in a swipeable pager, starting at a page index taken from
 * the intent. Each page is a PhotoView filled by ImageLoaderHelper, and a tap listener and a page
 * change listener are attached. The counter text is set once at start. Back closes the screen with
 * a zoom-out animation.
 */
package com.customer.enjoybeauty.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.view.HackyViewPager;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends BaseActivity
{
    public static final String EXTRA_PAGE_INDEX = "pageIndex";
    public static final String EXTRA_DATA_LIST = "dataList";

    private HackyViewPager viewPager;
    TextView indicatorText;
    List<String> urls;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void initView()
    {
        viewPager = findView(R.id.view_pager);
        indicatorText = findView(R.id.tv_indicator);
    }

    @Override
    protected void initData()
    {
        // The index defaults to 0 and is not checked against the list size.
        int pageIndex = getIntent().getIntExtra(EXTRA_PAGE_INDEX, 0);
        urls = getIntent().getStringArrayListExtra(EXTRA_DATA_LIST);
        // The counter is one-based, so index 2 in a list of 5 shows "3/5".
        indicatorText.setText(String.format("%d/%d", pageIndex + 1, urls.size()));
        viewPager.setAdapter(new PhotoPagerAdapter(urls));
        viewPager.setCurrentItem(pageIndex);
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // Passing 0 gives the screen underneath no enter animation, so only the closing screen
        // animates.
        overridePendingTransition(0, R.anim.anim_zoom_out);
    }

    class PhotoPagerAdapter extends PagerAdapter
    {
        private List<String> imageUrls;
        final PhotoActivity activity = PhotoActivity.this;

        public PhotoPagerAdapter(List<String> imageUrls)
        {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount()
        {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The returned object is the page view itself, which is why isViewFromObject compares
            // by identity and destroyItem can remove it directly.
            return createPhotoView(container, position);
        }

        public View createPhotoView(ViewGroup container, int position)
        {
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoaderHelper.displayImage(photoView, imageUrls.get(position));
            // The page must be added to the container here, because instantiateItem is responsible
            // for placing its view.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnViewTapListener(new PhotoSwipeListener(this));
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }
}
