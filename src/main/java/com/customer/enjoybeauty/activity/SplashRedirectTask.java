/*
 * Runs from the splash handler once the delay ends. A stored user with a non-zero id and a
 * non-empty token is logged in automatically by queueing DeviceLoginJob with the device id and the
 * last coordinates, and the splash stays open, since in SplashActivity only its FlagResponse
 * handler then opens MainActivity. Otherwise MainActivity opens and the splash finishes.
 */
package com.customer.enjoybeauty.activity;

import android.text.TextUtils;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.task.DeviceLoginJob;
import com.customer.enjoybeauty.util.JobQueue;

class SplashRedirectTask implements Runnable {
	
	final SplashActivity activity;

	SplashRedirectTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		User user = UserSession.getInstance().getUser();
		if (user.getUserID() != 0 && !TextUtils.isEmpty(user.getToken())) {
			// 自动登录
			JobQueue.addJob(new DeviceLoginJob(UserSession.getInstance().getDeviceId(),
					EnjoyBeautyApplication.latitude, EnjoyBeautyApplication.longitude));
		} else {
			Navigator.open(activity, MainActivity.class);
			activity.finish();
		}
	}
}
