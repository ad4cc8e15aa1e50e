/*
 * Network-state helpers: a broadcast receiver that forwards each non-sticky broadcast to one
 * primary listener and then to a deduplicated list of extra listeners, a classifier that turns the
 * current connection into a small integer code, and a connected check. Active and per-type
 * NetworkInfo lookups go through the binder hook when BinderHookConfig enables it and straight to
 * ConnectivityManager otherwise. The listener list is guarded by synchronizing on the list itself
 * in both addListener and the receiver, so registration and dispatch never overlap.
 */
package com.dalveren.sz.endpoint.endpointservice.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import androidx.appcompat.d;

import com.dalveren.app.asm.binder.BinderHookConfig;
import com.dalveren.app.asm.binder.ConnectivityManagerHook;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class NetWorkUtils {
    /**
     * Raw list of NetworkChangeListener; every read and write synchronizes on this list.
     */
    public static final ArrayList listeners = new ArrayList(2);
    /**
     * Primary listener, notified before the list and outside its lock; null means none is set.
     */
    public static NetworkChangeListener listener;
    public static final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            TraceLogger.beginTrace("onReceive","com/dalveren/sz/endpoint/endpointservice/network/NetWorkUtils$1","broadcast");
            // Skips the sticky broadcast replayed at registration, so listeners hear only real
            // changes; the trace is closed before returning so begin and end stay paired.
            if (this.isInitialStickyBroadcast()) {
                TraceLogger.endTrace("onReceive","com/dalveren/sz/endpoint/endpointservice/network/NetWorkUtils$1","broadcast");
                return;
            }
            NetworkChangeListener current = NetWorkUtils.listener;
            if (current != null) {
                current.onNetworkChanged();
            }

            try {
                ArrayList lock = NetWorkUtils.listeners;
                // Iterating under the same lock addListener takes keeps the iterator from failing
                // on a concurrent add.
                synchronized (lock) {
                    Iterator iterator = NetWorkUtils.listeners.iterator();

                    while (iterator.hasNext()) {
                        NetworkChangeListener item = (NetworkChangeListener) iterator.next();
                        item.onNetworkChanged();
                    }

                }
            } finally {
                TraceLogger.endTrace("onReceive","com/dalveren/sz/endpoint/endpointservice/network/NetWorkUtils$1","broadcast");
            }
        }
    };

    public static void addListener(NetworkChangeListener listener) {
        ArrayList lock = listeners;
        synchronized (lock) {
            // Adding the same listener again is a no-op, so it is notified once per broadcast.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    // 0: no network, 1: Wi-Fi, 2: other mobile, 3: 2G, 4: 3G, 5: 4G, 8: 5G, 6: ethernet
    public static int getNetworkType(Context context) {
        // Starts at the Wi-Fi code, which is returned as soon as the Wi-Fi network is connected or
        // connecting.
        byte netType = 1;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (null != connectivityManager) {
                NetworkInfo currentActiveNetworkInfo;
                if (BinderHookConfig.isEnabled()) {
                    currentActiveNetworkInfo = ConnectivityManagerHook.getInstance().getActiveNetworkInfo(connectivityManager);
                } else {
                    currentActiveNetworkInfo = connectivityManager.getActiveNetworkInfo();
                }

                // No active network, or one not available, returns 0 before any per-type lookup.
                if (null == currentActiveNetworkInfo || !currentActiveNetworkInfo.isAvailable()) {
                    return 0;
                }

                State state;
                // Type 1 is ConnectivityManager.TYPE_WIFI; it is checked first, so Wi-Fi wins over
                // mobile and ethernet when several are up.
                NetworkInfo wifiInfo = NetworkInfoHelper.getNetworkInfo(connectivityManager, 1);
                if (wifiInfo != null && ((state = wifiInfo.getState()) == State.CONNECTED
                        || state == State.CONNECTING)) {
                    return netType;
                }

                // Type 0 is TYPE_MOBILE; only a connected or connecting mobile network reaches the
                // generation switch.
                NetworkInfo mNetworkInfo = NetworkInfoHelper.getNetworkInfo(connectivityManager, 0);
                if (mNetworkInfo != null) {
                    State mobileState = mNetworkInfo.getState();
                    String _strSubTypeName = mNetworkInfo.getSubtypeName();
                    if (mobileState != null && (mobileState == State.CONNECTED
                            || mobileState == State.CONNECTING)) {
                        // The generation comes from the active network's subtype, grouped into the
                        // 2G, 3G, 4G and 5G codes; for example subtype 13 returns 5 and subtype 20
                        // returns 8.
                        switch (currentActiveNetworkInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                return 3;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                return 4;
                            case 13:
                                return 5;
                            case 20:
                                return 8;
                            default:
                                // Unlisted subtypes fall back to the mobile network's subtype
                                // name: the three named technologies count as 3G (4), anything
                                // else as other mobile (2).
                                if (!_strSubTypeName.equalsIgnoreCase("TD-SCDMA") && !_strSubTypeName.equalsIgnoreCase("WCDMA") && !_strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                    return 2;
                                }

                                return 4;
                        }
                    }
                }

                // Type 9 is TYPE_ETHERNET, reached only when neither Wi-Fi nor a connected mobile
                // network produced a code.
                NetworkInfo ethernetInfo = NetworkInfoHelper.getNetworkInfo(connectivityManager, 9);
                if (ethernetInfo != null && ((state = ethernetInfo.getState()) == State.CONNECTED
                        || state == State.CONNECTING)) {
                    netType = 6;
                } else {
                    netType = 0;
                }

                return netType;
            } else {
                return 0;
            }
        } catch (Throwable e) {
            // Any Throwable along the way yields 0 instead of reaching the caller.
            return 0;
        } finally {
            d.P();
        }
    }

    public static boolean isNetworkConnected() {
        // info stays null if the lookup throws, so a failure reads as not connected.
        NetworkInfo info = null;

        try {
            EndPointServiceManager.getInstance();
            ConnectivityManager manager = (ConnectivityManager) AppContextHolder.context.getSystemService("connectivity");
            if (BinderHookConfig.isEnabled()) {
                info = ConnectivityManagerHook.getInstance().getActiveNetworkInfo(manager);
            } else {
                info = manager.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.toString();
            d.F();
        }

        // Unlike getNetworkType, this needs isConnected, so a network that is still connecting
        // counts as false.
        return null != info && info.isConnected();
    }
}
