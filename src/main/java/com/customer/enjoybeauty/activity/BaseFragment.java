/*
 * Fragment counterpart of BaseActivity: it registers with EventBus in onCreate and unregisters in
 * onDestroy, inflates the subclass layout in onCreateView, and runs initView then initData in
 * onActivityCreated, once the view exists. Its helpers look up views inside the fragment's own
 * view, bind the fragment as click listener, set a title, show a loading DialogFragment through
 * the child fragment manager and fade the host activity's window.
 */
package com.customer.enjoybeauty.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.customer.enjoybeauty.dialog.LoadingDialogFragment;
import com.jiewai.wanmeiyouyue.R;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

    private LoadingDialogFragment loadingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Run here rather than in onCreate because findView needs getView, which is only set after
        // onCreateView has returned.
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty catch-all, so every subclass has at least one handler EventBus can register; each
     * posted event reaches it.
     */
    public void onEventMainThread(Object event) {
    }

    /**
     * 通过View的ID得到对应的View实例
     */
    @SuppressWarnings("unchecked")
    protected final <T extends View> T findView(int id) {
        // Searches only this fragment's view; before onCreateView, or after the view is destroyed,
        // getView is null and this throws.
        return (T) getView().findViewById(id);
    }

    /**
     * 从View中通过id获取子View
     */
    protected final <T extends View> T findViewIn(View v, int id) {
        return (T) v.findViewById(id);
    }

    protected final void setTitle(String title) {
        // Looks for tv_action_title inside the fragment's own layout, not the activity's.
        TextView textView = findView(R.id.tv_action_title);
        if (textView != null && !TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
    }

    /**
     * 设置Clicker，简化代码量
     */
    protected final void setClickListeners(int... ids) {
        if (ids != null) {
            for (int resId : ids) {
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
                    if (this instanceof View.OnClickListener) {
                        view.setOnClickListener((View.OnClickListener) this);
                    }
                }
            }
        }
    }

    /**
     * 显示 LoadingDialogFragment
     *
     * @param message 要显示的信息
     */
    public void showLoading(String message) {
        if (loadingFragment == null) {
            loadingFragment = new LoadingDialogFragment();
            loadingFragment.setCancelable(false);
        }

        // A dialog that is already added is left alone, so repeated calls neither stack dialogs
        // nor change the message; unlike the activity version, the message is set even when null.
        if (!loadingFragment.isAdded()) {
            loadingFragment.setMessage(message);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // The tag passed is the dialog's own, which is null while it has not yet been added.
            ft.add(loadingFragment, loadingFragment.getTag());
            // Allowing state loss keeps this from throwing when called after the host has saved
            // its state.
            ft.commitAllowingStateLoss();
        }
    }

    protected void hideLoading() {
        // Skipped when the dialog is already being removed; after dismissing, the reference is
        // dropped, so the next showLoading builds a new dialog.
        if (loadingFragment != null && !loadingFragment.isRemoving()) {
            // 允许在 Activity 状态改变后执行 commit 操作
            loadingFragment.dismissAllowingStateLoss();
            loadingFragment = null;
        }
    }

    // 窗口透明度平滑转变
    public void animateAlpha(float from, float to) {
        // Uses the host activity's window; getActivity is null once the fragment is detached, so
        // call only while attached.
        Window window = getActivity().getWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(500);
        animator.addUpdateListener(new FragmentAlphaListener(this, window));
        animator.start();
    }
}
