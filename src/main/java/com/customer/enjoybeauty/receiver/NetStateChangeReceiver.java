/*
 * On any broadcast it receives, reads the mobile and Wi-Fi network info from ConnectivityManager
 * and posts a NetworkStateEvent on the default EventBus. The event is true when either network is
 * connected; missing network info counts as disconnected.
 */
package com.customer.enjoybeauty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.customer.enjoybeauty.response.NetworkStateEvent;

import de.greenrobot.event.EventBus;

public class NetStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isMobNetConnected = mobNetInfo != null && mobNetInfo.isConnected();
        boolean isWifiNetConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
        // Subscribers get only the combined flag, not which network is up.
        EventBus.getDefault().post(new NetworkStateEvent(isMobNetConnected || isWifiNetConnected));
    }
}
