// 替身：Android 支持库 v4 FragmentPagerAdapter：把每页的 Fragment 加进 ViewPager（按容器 id），
// 离开的页只 detach（视图销毁、实例保留），当前页 setUserVisibleHint(true)。
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private android.app.FragmentTransaction transaction;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = manager.fm.beginTransaction();
        }
        // The tag always uses the position, as the support library does only while getItemId is
        // not overridden; this stub has no getItemId.
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = Fragment.of(manager.fm.findFragmentByTag(name));
        if (fragment != null) {
            transaction.attach(fragment.host);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment.host, name);
        }
        if (fragment != primary) {
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = manager.fm.beginTransaction();
        }
        transaction.detach(((Fragment) object).host);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != primary) {
            if (primary != null) {
                primary.setUserVisibleHint(false);
            }
            primary = (Fragment) object;
            if (primary != null) {
                primary.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
