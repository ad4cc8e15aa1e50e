/*
 * Single switch point for per-type NetworkInfo lookups, used by NetWorkUtils.getNetworkType for
 * its Wi-Fi, mobile and ethernet checks.
 */
package com.dalveren.sz.endpoint.endpointservice.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.app.asm.binder.BinderHookConfig;
import com.dalveren.app.asm.binder.ConnectivityManagerHook;

/**
 * Routes {@link ConnectivityManager#getNetworkInfo(int)} through the binder hook when it is enabled.
 */
public final class NetworkInfoHelper {

    /**
     * type is a ConnectivityManager network type constant, passed unchanged to whichever path
     * answers.
     */
    public static NetworkInfo getNetworkInfo(ConnectivityManager connectivityManager, int type) {
        if (BinderHookConfig.isEnabled()) {
            return ConnectivityManagerHook.getInstance().getNetworkInfo(connectivityManager, type);
        } else {
            return connectivityManager.getNetworkInfo(type);
        }
    }
}
