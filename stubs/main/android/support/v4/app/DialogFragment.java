// 替身：Android 支持库 v4 DialogFragment，由框架 android.app.DialogFragment（DialogHost）承载并显示 Dialog。
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment {
    public static final int STYLE_NO_TITLE = android.app.DialogFragment.STYLE_NO_TITLE;

    @Override
    android.app.Fragment newHost() {
        return new DialogHost(this);
    }

    private android.app.DialogFragment dialog() {
        return (android.app.DialogFragment) host;
    }

    public void setStyle(int style, int theme) {
        dialog().setStyle(style, theme);
    }

    public void setCancelable(boolean cancelable) {
        dialog().setCancelable(cancelable);
    }

    public void show(FragmentManager manager, String tag) {
        dialog().show(manager.fm, tag);
    }

    public void dismiss() {
        dialog().dismiss();
    }

    public void dismissAllowingStateLoss() {
        dialog().dismissAllowingStateLoss();
    }

    /**
     * A dialog fragment's owner gets only onCreate, onCreateView and onDestroy here, never
     * onActivityCreated, onResume or onActivityResult, unlike the support library.
     */
    public static class DialogHost extends android.app.DialogFragment {
        final Fragment owner;

        DialogHost(Fragment owner) {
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
        public void onDestroy() {
            super.onDestroy();
            owner.onDestroy();
        }
    }
}
