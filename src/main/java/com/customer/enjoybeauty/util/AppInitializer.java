/*
 * Runs the app's one-time setup at startup: configuration, user session, the shared toast, image
 * loader and job queue, each given the Application.
 */
package com.customer.enjoybeauty.util;

import android.app.Application;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;

public class AppInitializer {

    public static void initAll(Application app) {
        ConfigManager.getInstance().init(app);

        UserSession.getInstance().setApplication(app);
        // Must run before any ToastUtils show method, because those methods use the toast created
        // here.
        ToastUtils.init(app);
        //初始化ImageLoader
        ImageLoaderHelper.initImageLoader(app);

        JobQueue.init(app);
    }

}
