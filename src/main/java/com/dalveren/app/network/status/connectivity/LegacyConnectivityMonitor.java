package com.dalveren.app.network.status.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalveren.luban.common.utils.context.AppContextHolder;

/**
 * Before API 24: reads the active NetworkInfo and hears of changes through the connectivity
 * broadcast.
 */
public final class LegacyConnectivityMonitor extends BroadcastReceiver implements ConnectivityInfo {
    private final ConnectivityManager manager;
    private final ConnectivityListener listener;
    private int lastType;

    public LegacyConnectivityMonitor(ConnectivityManager manager, ConnectivityListener listener) {
        this.manager = manager;
        this.listener = listener;
        this.lastType = getConnectionType();
        Context context = AppContextHolder.appContext;
        if (context != null && listener != null) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public int getConnectionType() {
        return ConnectivityInfo.typeOf(manager.getActiveNetworkInfo());
    }

    @Override
    public String getConnectionName() {
        return ConnectivityInfo.nameOf(getConnectionType());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = getConnectionType();
        boolean changed;
        synchronized (this) {
            changed = type != lastType;
            lastType = type;
        }
        listener.onConnectivityChanged(changed, type);
    }
}
