package com.dalveren.app.asm.binder;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers connectivity queries in place of {@link ConnectivityManager}, keeping each answer for
 * {@link #CACHE_MS} so that bursts of queries make one binder call. Registered as a network
 * callback (NetworkCallbackRegistrar), it also keeps the last network change and drops the cached
 * answers when the network changes.
 */
public class ConnectivityManagerHook extends ConnectivityManager.NetworkCallback {

    static final long CACHE_MS = 1000;

    private static final ConnectivityManagerHook INSTANCE = new ConnectivityManagerHook();

    /** The last network change the callback saw; cleared when the callback is unregistered. */
    public static volatile Network cachedNetwork;
    public static volatile LinkProperties cachedLinkProperties;
    public static volatile NetworkCapabilities cachedCapabilities;
    public static volatile Integer cachedType;
    /** Network states by network type, as last answered. */
    public static final Map<Integer, NetworkInfo.State> cachedStates = new ConcurrentHashMap<>();

    /** The manager this callback is registered with; null until the first registration. */
    public ConnectivityManager connectivityManager;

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

    /** The network changed: the cached answers are dropped. */
    private synchronized void invalidate() {
        activeInfoAt = 0;
        activeNetworkAt = 0;
        cachedType = null;
        cachedStates.clear();
    }

    @Override
    public void onAvailable(Network network) {
        cachedNetwork = network;
        invalidate();
    }

    @Override
    public void onLost(Network network) {
        if (network.equals(cachedNetwork)) {
            cachedNetwork = null;
            cachedLinkProperties = null;
            cachedCapabilities = null;
        }
        invalidate();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        cachedNetwork = network;
        cachedCapabilities = networkCapabilities;
        invalidate();
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        cachedNetwork = network;
        cachedLinkProperties = linkProperties;
    }

    public NetworkCapabilities getNetworkCapabilities(ConnectivityManager manager, Network network) {
        return manager == null ? null : manager.getNetworkCapabilities(network);
    }

    @SuppressWarnings("deprecation")
    public NetworkInfo getNetworkInfo(ConnectivityManager manager, int type) {
        return manager == null ? null : manager.getNetworkInfo(type);
    }

}
