package com.dalveren.libdeviceinfo.common.v1;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalveren.libdeviceinfo.network.NetworkUtils;

/**
 * The active connection when made: whether there is one, and whether it is Wi-Fi; with the device
 * facts of {@link NetworkReturnInfo}, which the web page's device info bridge reads from it.
 */
public class NetworkInfo extends NetworkReturnInfo {
    public final boolean connected;
    public final boolean wifi;

    @SuppressWarnings("deprecation")
    public NetworkInfo(Context context) {
        super(context);
        android.net.NetworkInfo active = NetworkUtils.getActiveNetworkInfo(context);
        connected = active != null && active.isConnected();
        wifi = connected && active.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
