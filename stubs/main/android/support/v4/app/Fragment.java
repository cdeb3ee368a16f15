// 替身：Android 支持库 v4 Fragment（android.support.v4.app.Fragment）。
// 每个 Fragment 由一个框架 android.app.Fragment（Host）承载：添加、显示/隐藏、子 FragmentManager、
// startActivityForResult 的结果回传都交给框架的 FragmentManager；Host 把生命周期回调转给这里。
// 这里只有调用方用到的成员。
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    final android.app.Fragment host;

    public Fragment() {
        host = newHost();
    }

    android.app.Fragment newHost() {
        return new Host(this);
    }

    /** 框架 Fragment → 它承载的 Fragment（不是本替身承载的返回 null） */
    static Fragment of(android.app.Fragment f) {
        if (f instanceof Host) {
            return ((Host) f).owner;
        }
        return f instanceof DialogFragment.DialogHost ? ((DialogFragment.DialogHost) f).owner : null;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        host.setUserVisibleHint(isVisibleToUser);
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    public void setArguments(Bundle args) {
        host.setArguments(args);
    }

    public final Bundle getArguments() {
        return host.getArguments();
    }

    /**
     * Each call wraps the framework manager anew, so two calls never return the same object,
     * unlike the support library, which keeps one child manager per fragment.
     */
    public final FragmentManager getChildFragmentManager() {
        return new FragmentManager(host.getChildFragmentManager());
    }

    public final Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public final String getTag() {
        return host.getTag();
    }

    public View getView() {
        return host.getView();
    }

    public final boolean isAdded() {
        return host.isAdded();
    }

    public final boolean isRemoving() {
        return host.isRemoving();
    }

    /**
     * Request codes wider than 16 bits pass through here, unlike the support library, which throws
     * IllegalArgumentException for them.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    /** 承载 Fragment 的框架 Fragment（框架要求 public static 类） */
    public static class Host extends android.app.Fragment {
        final Fragment owner;

        Host(Fragment owner) {
            this.owner = owner;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            owner.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            owner.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            owner.onResume();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            owner.onHiddenChanged(hidden);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            owner.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            owner.onDestroy();
        }
    }
}
