package com.dalveren.app.asm.binder;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.SystemClock;

/**
 * Answers connectivity queries in place of {@link ConnectivityManager}, keeping each answer for
 * {@link #CACHE_MS} so that bursts of queries make one binder call.
 */
public class ConnectivityManagerHook {

    static final long CACHE_MS = 1000;

    private static final ConnectivityManagerHook INSTANCE = new ConnectivityManagerHook();

    private NetworkInfo activeInfo;
    private long activeInfoAt;
    private Network activeNetwork;
    private long activeNetworkAt;

    public static ConnectivityManagerHook getInstance() {
        return INSTANCE;
    }

    public static ConnectivityManagerHook get() {
        return INSTANCE;
    }

    public static ConnectivityManagerHook instance() {
        return INSTANCE;
    }

    private static boolean fresh(long at) {
        return at != 0 && SystemClock.elapsedRealtime() - at < CACHE_MS;
    }

    public synchronized NetworkInfo getActiveNetworkInfo(ConnectivityManager manager) {
        if (manager == null) {
            return null;
        }
        if (!fresh(activeInfoAt)) {
            activeInfo = manager.getActiveNetworkInfo();
            activeInfoAt = SystemClock.elapsedRealtime();
        }
        return activeInfo;
    }

    public synchronized Network getActiveNetwork(ConnectivityManager manager) {
        if (manager == null) {
            return null;
        }
        if (!fresh(activeNetworkAt)) {
            activeNetwork = manager.getActiveNetwork();
            activeNetworkAt = SystemClock.elapsedRealtime();
        }
        return activeNetwork;
    }

    public NetworkCapabilities getNetworkCapabilities(ConnectivityManager manager, Network network) {
        return manager == null ? null : manager.getNetworkCapabilities(network);
    }

    @SuppressWarnings("deprecation")
    public NetworkInfo getNetworkInfo(ConnectivityManager manager, int type) {
        return manager == null ? null : manager.getNetworkInfo(type);
    }

}
