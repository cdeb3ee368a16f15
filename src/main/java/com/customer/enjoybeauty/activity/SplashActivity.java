/*
 * Splash screen: initData queues config and area-list loading, while initView schedules
 * SplashRedirectTask 1.5 s later on the main thread. The redirect either opens MainActivity at
 * once or starts a device login. A FlagResponse then clears the stored login on failure and opens
 * MainActivity in both cases.
 */
package com.customer.enjoybeauty.activity;

import android.os.Handler;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.response.FlagResponse;
import com.customer.enjoybeauty.task.LoadConfigTask;
import com.customer.enjoybeauty.task.LoadAreaListTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.jiewai.wanmeiyouyue.R;

/**
 * 启动图
 *
 */
public class SplashActivity extends BaseActivity {
    /**
     * Created along with the activity on the main thread, so posted tasks run there.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        handler.postDelayed(new SplashRedirectTask(this), 1500); // 1.5s后跳转
    }

    @Override
    protected void onDestroy() {
        // a splash left before the delay ends opens nothing afterwards
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        JobQueue.addJob(new LoadConfigTask());
        JobQueue.addJob(new LoadAreaListTask(this));
    }

	public void onEventMainThread(FlagResponse response) {
		//启动登录失败,清空用户.
		if (!response.success) {
			// Zeroing the id alone already makes SplashRedirectTask's check fail, so the next
			// launch skips auto-login.
			User user = UserSession.getInstance().getUser();
			user.setToken("");
			user.setUserID(0L);
			UserSession.getInstance().setUser(user);
		}
		Navigator.open(this, MainActivity.class);
		finish();
	}
}
