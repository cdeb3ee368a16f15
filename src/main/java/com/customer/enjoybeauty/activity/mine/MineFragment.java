/*
 * Shows the "Mine" tab: either the signed-in user's header (name, phone, avatar) or a login
 * prompt, plus entries that open other screens and the installed app version. Login state is read
 * from UserSession in initData and again on every onResume. When a user is signed in, cached data
 * is shown and a CurrentUserInfoTask is queued on JobQueue. Replies come back as events to the
 * onEventMainThread overloads, chosen by response type, which rebind the header, switch the
 * logged-in views or show toasts. The update check shows loading and queues a VersionTask tagged
 * with this fragment, then compares the server's version with the installed versionName when the
 * tagged reply arrives.
 */
package com.customer.enjoybeauty.activity.mine;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.dialog.UpdateDialog;
import com.customer.enjoybeauty.entity.Config;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.response.AckResponse;
import com.customer.enjoybeauty.response.FlagResponse;
import com.customer.enjoybeauty.response.StringResult;
import com.customer.enjoybeauty.response.UserInfoResponse;
import com.customer.enjoybeauty.response.VersionLogResponse;
import com.customer.enjoybeauty.task.CurrentUserInfoTask;
import com.customer.enjoybeauty.task.VersionTask;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.util.ValueFormatter;
import com.customer.enjoybeauty.view.CircleImageView;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private CircleImageView headerImage;
    private TextView nameText;
    private TextView phoneText;
    private RelativeLayout headerLayout;
    private TextView loginText;
    private TextView exitText;
    private TextView versionText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // The ids registered here are the ones onClick switches on, so a new entry needs its id
        // both here and as a case in onClick.
        setClickListeners(R.id.rl_header, R.id.rl_message, R.id.rl_coupon,
                R.id.tv_exit, R.id.rl_collection, R.id.rl_feedback, R.id.rl_about, R.id.rl_check_update, R.id.tv_login);

        headerImage = (CircleImageView) findView(R.id.img_header);
        nameText = (TextView) findView(R.id.tv_name);
        phoneText = (TextView) findView(R.id.tv_phone);
        exitText = (TextView) findView(R.id.tv_exit);
        headerLayout = (RelativeLayout) findView(R.id.rl_header);
        loginText= (TextView) findView(R.id.tv_login);
        versionText= (TextView) findView(R.id.tv_version);
    }

    @Override
    protected void initData() {
        setTitle("我的");
        refreshLoginState();
        try {
            // The installed package's versionName is shown as the version label. A failed lookup
            // is only logged, and the label keeps whatever the layout set.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionText.setText(pInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks between the signed-in layout (header and exit visible, login hidden) and the
     * signed-out layout (the reverse). It runs from initData, from onResume and after a successful
     * FlagResponse.
     */
    private void refreshLoginState() {
        User user = UserSession.getInstance().getUser();
        // A user ID of 0 counts as signed out. The session user is dereferenced directly, so
        // getUser() must return an object even without a login.
        if (user.getUserID() != 0) {
            headerLayout.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            exitText.setVisibility(View.VISIBLE);
            // Cached session data is bound first so the header is filled at once, then
            // CurrentUserInfoTask fetches fresh data, which arrives through
            // onEventMainThread(UserInfoResponse).
            bindUserInfo(user);
            JobQueue.addJob(new CurrentUserInfoTask());
        } else {
            headerLayout.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            exitText.setVisibility(View.GONE);
        }
    }

    /**
     * Each field is written only when its value is non-empty, so an empty nickname, phone or image
     * URL from a later reply leaves the previous text or picture in place rather than clearing it.
     */
    private void bindUserInfo(User user) {
        if (!TextUtils.isEmpty(user.getNickname())) {
            nameText.setText(user.getNickname());
        }
        if (!TextUtils.isEmpty(user.getHeadImageUrl())) {
            ImageLoaderHelper.displayImage(headerImage, user.getHeadImageUrl());
        }
        if (!TextUtils.isEmpty(user.getMobile())) {
            phoneText.setText(user.getMobile());
        }
        List<String> headerImages = new ArrayList<>();
        headerImages.add(user.getHeadImageUrl());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_header:
                // Entries that need an account open their screen only when Navigator.checkLogin
                // returns true.
                if (Navigator.checkLogin(getActivity())) {
                    Navigator.open(getActivity(), ModifyInfoActivity.class);
                }
                break;
            case R.id.tv_login:
                Navigator.toLogin(getActivity());
                break;
            case R.id.rl_message:   //消息
                if (Navigator.checkLogin(getActivity())) {
                    Navigator.open(getActivity(), MessageActivity.class);
                }
                break;
            case R.id.rl_coupon:  //优惠券
                if (Navigator.checkLogin(getActivity())) {
                    Navigator.open(getActivity(), CouponActivity.class);
                }
                break;
            case R.id.rl_collection:    //收藏
                if (Navigator.checkLogin(getActivity())) {
                    Navigator.open(getActivity(), CollectionActivity.class);
                }
                break;
            case R.id.rl_feedback:      //反馈
                if (Navigator.checkLogin(getActivity())) {
                    Navigator.open(getActivity(), FeedBackActivity.class);
                }
                break;
            case R.id.rl_check_update:      //版本更新
                // The loading indicator is hidden again only by a VersionLogResponse whose extra
                // is this fragment, the tag passed to VersionTask here.
                showLoading(null);
                JobQueue.addJob(new VersionTask(this));
                break;
            case R.id.rl_about:
                Config config=UserSession.getInstance().getConfig();
                // Until the session holds a Config, tapping "about" does nothing. Otherwise the
                // page opened is the config's about URL with "107" appended.
                if(config!=null){
                    Navigator.openWebPage(getActivity(),config.getAboutUrl()+"107");
                }
                break;
            case R.id.tv_exit:
                Navigator.logout(getActivity());
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the session on resume makes a login, logout or profile change made on another
        // screen show when this tab comes back, and it also queues a fresh user-info fetch while
        // signed in.
        refreshLoginState();
    }


    /**
     * On success the header is rebound with the freshly fetched user. On failure the server
     * message is toasted and the cached data stays on screen.
     */
    public void onEventMainThread(UserInfoResponse userInfoResponse) {
        super.onEventMainThread(userInfoResponse);
        if (userInfoResponse.success) {
            bindUserInfo(userInfoResponse.user);
        } else {
            ToastUtils.showShort(userInfoResponse.message);
        }
    }

    /**
     * Hides the loading indicator in every case, but re-evaluates the login layout only on
     * success.
     */
    public void onEventMainThread(FlagResponse flagResponse) {
        hideLoading();
        if (flagResponse.success) {
            refreshLoginState();
        }
    }

    /**
     * On success the signed-in layout is shown straight away and a user-info fetch is queued. The
     * header contents are filled later, when that fetch's UserInfoResponse arrives.
     */
    public void onEventMainThread(AckResponse ackResponse) {
        if (ackResponse.success) {
            JobQueue.addJob(new CurrentUserInfoTask());
            headerLayout.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            exitText.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(ackResponse.message);
        }
    }

    /**
     * On success the result's text is used as the image URL for the header avatar.
     */
    public void onEventMainThread(StringResult stringResult) {
        super.onEventMainThread(stringResult);
        if (stringResult.success) {
            ImageLoaderHelper.displayImage(headerImage, stringResult.text);
        } else {
            ToastUtils.showShort(stringResult.message);
        }
    }


    public void onEventMainThread(VersionLogResponse responseResult) {
        // Replies to version checks started by other owners are ignored, so they neither hide this
        // fragment's loading nor open a dialog here.
        if (responseResult.extra == this) {
            hideLoading();
            // A failed reply only hides the loading indicator and shows no message.
            if (responseResult.success) {
                String appVersion = null; // 本地版本
                try {
                    // Both version strings are lower-cased before comparison. A positive
                    // compareVersions(new, local) result opens the UpdateDialog with the version
                    // log, and zero or negative gives the "already the latest version" toast.
                    appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName
                            .toLowerCase();
                    String newVersion = responseResult.versionLog.getNewVersion().toLowerCase();
                    if (ValueFormatter.compareVersions(newVersion, appVersion) > 0) {
                        UpdateDialog dialog = new UpdateDialog(getActivity(), responseResult.versionLog);
                        dialog.show();
                    } else {
                        ToastUtils.showShort("当前已是最新版本");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("当前已是最新版本");
                }
            }
        }
    }
}
