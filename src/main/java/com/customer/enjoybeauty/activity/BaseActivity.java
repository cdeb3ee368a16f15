/*
 * Common base for the app's activities: onCreate fixes portrait orientation, inflates the subclass
 * layout, registers with EventBus and then runs initView before initData, while onDestroy undoes
 * the EventBus and application-list registration. Helpers bind the activity as click listener,
 * look up views, set the action-bar title, swap fragments inside fragment_container, show one
 * reusable loading dialog and fade the window's alpha. A resumed flag records whether the activity
 * sits between onResume and onPause.
 */
package com.customer.enjoybeauty.activity;

import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.dialog.LoadingDialog;
import com.customer.enjoybeauty.activity.near.NearFragment;
import com.jiewai.wanmeiyouyue.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    private boolean resumed;

    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before the content view is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Registration comes after setContentView and before initView and initData, so handlers
        // can touch views and events from jobs started in initData are not missed.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // MainActivity is kept out of the application's activity list; onDestroy applies the same
        // test, so adds and removals stay paired.
        if (!(this instanceof MainActivity)) {
            ((EnjoyBeautyApplication) getApplication()).addActivity(this);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (!(this instanceof MainActivity)) {
            ((EnjoyBeautyApplication) getApplication()).removeActivity(this);
        }
    }

    /**
     * Empty catch-all handler: every posted event is an Object, so each one reaches it, and it
     * gives every subclass at least one onEventMainThread method, which EventBus needs of a
     * registered subscriber.
     */
    public void onEventMainThread(Object event) {
    }

    /**
     * 设置Clicker，简化代码量
     */
    protected final void setClickListeners(int... ids) {
        if (ids != null) {
            for (int resId : ids) {
                // Each id is looked up and wrapped in a one-element array for the View overload,
                // which skips ids not found in the layout.
                setClickListeners(new View[] { findView(resId) });
            }
        }
    }

    /**
     * 设置Clicker，简化代码量
     *
     * @param views 需要设置监听器的控件列表
     */
    protected final void setClickListeners(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    // Only subclasses that implement View.OnClickListener get bound; for any other
                    // subclass the call does nothing.
                    if (this instanceof View.OnClickListener) {
                        view.setOnClickListener((View.OnClickListener) this);
                    }
                }
            }
        }
    }

    /**
     * 通过View的ID得到对应的View实例
     */
    @SuppressWarnings("unchecked")
    protected final <T extends View> T findView(int id) {
        // The result type is inferred from the caller's variable; a mismatched type fails with
        // ClassCastException at the call site.
        return findViewById(id);
    }
    /**
     * 从View中通过id获取子View
     */
    protected final <T extends View> T findViewIn(View v, int id) {
        return (T) v.findViewById(id);
    }

    public final void setTitle(String title) {
        TextView textView = findView(R.id.tv_action_title);
        // A layout without tv_action_title, or a null or empty title, leaves the current text
        // untouched.
        if (textView != null && !TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
    }

    /**
     * 显示指定Fragment，同时隐藏其他Fragment
     *
     * @param baseFragment 需要展示的Fragment
     */
    protected final void switchFragment(Class<? extends BaseFragment> baseFragment, String tag, Bundle args) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            // 隐藏其它 Fragment
            List<Fragment> fragments = fm.getFragments();
            // Every fragment already in the manager is hidden, the target included; the target is
            // shown again below in the same transaction.
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    transaction.hide(fragment);
                }
            }

            // 按标签查找已有的 Fragment
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                Bundle bundle = fragment.getArguments();
                // An added fragment cannot take new arguments through setArguments, so for an
                // existing NearFragment only PAGE_KEY is copied into its current bundle. Other
                // args are ignored for reused fragments, and a missing PAGE_KEY copies 0.
                if(null != bundle && null != args && fragment instanceof NearFragment){
                    bundle.putInt(NearFragment.PAGE_KEY, args.getInt(NearFragment.PAGE_KEY));
                }
                transaction.show(fragment);
            } else {
                // newInstance needs a public no-argument constructor; if it fails, the catch below
                // runs and nothing is committed.
                fragment = baseFragment.newInstance();
                if (args != null) {
                    fragment.setArguments(args);
                }

                transaction.add(R.id.fragment_container, fragment, tag);
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isActivityResumed() {
        return resumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        resumed = false;
    }

    /**
     * 显示 LoadingDialog
     *
     * @param message 要显示的信息，如果为 null 则显示默认信息
     */
    public void showLoading(String message) {
        // Created once, not cancelable by back or by outside taps, and reused until hideLoading
        // drops it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        // A null or empty message keeps whatever message the dialog already shows.
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        // A dialog that is not showing is kept for reuse, and dismissing is skipped once the
        // activity is destroyed.
        if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // 窗口透明度平滑转变
    public void animateAlpha(float from, float to) {
        Window window = getWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        // Fades over 500 ms; for example animateAlpha(1f, 0.5f) takes the window from opaque to
        // half transparent.
        animator.setDuration(500);
        animator.addUpdateListener(new ActivityAlphaListener(this, window));
        animator.start();
    }

}
