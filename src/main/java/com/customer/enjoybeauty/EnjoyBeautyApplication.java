package com.customer.enjoybeauty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.customer.enjoybeauty.response.ObjectResponse;
import com.customer.enjoybeauty.task.CityLocateTask;
import com.customer.enjoybeauty.util.AppInitializer;
import com.customer.enjoybeauty.util.JobQueue;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The context and position fields are static, so the whole process shares them. finishActivities
 * leaves MainActivity open because it is never added to the list.
 */
public class EnjoyBeautyApplication extends Application {

    /**
     * The last position found by startLocation; 0 until then.
     */
    public static double latitude, longitude;

    /**
     * Null until onCreate runs.
     */
    private static Context context;

    /**
     * The open screens other than MainActivity (BaseActivity adds and removes them).
     */
    private List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initAll, so getContext already returns this context during initialization.
        context = getApplicationContext();
        AppInitializer.initAll(this);
    }

    public static Context getContext() {
        return context;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivities() {
        // This loop runs over a copy because finish can lead BaseActivity to call removeActivity,
        // which would change the list during the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // The list is cleared even if a finished screen never removed itself.
        activities.clear();
    }

    /**
     * Takes the device's last known position (GPS, else network) and queues CityLocateTask, which
     * posts ObjectResponse(extra = activity). Without a position the same event is posted at once
     * with success false, so the caller goes on to city selection.
     */
    public void startLocation(Activity activity) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getLastKnownLocation throws SecurityException without location permission, and that case
        // falls through to the failure event below.
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // 没有定位权限,按定位失败处理
        }
        if (location != null) {
            // The coordinates change only on success, so a failed attempt keeps the previous
            // values.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            JobQueue.addJob(new CityLocateTask(longitude, latitude, activity));
        } else {
            EventBus.getDefault().post(new ObjectResponse(false, "定位失败", activity));
        }
    }
}
