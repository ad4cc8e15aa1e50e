package com.dalveren.app.network.status.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * API 24 and later: follows the default network through a network callback and tells the listener
 * whenever the connection type may have changed.
 */
public final class ConnectivityManagerMonitor extends ConnectivityManager.NetworkCallback
        implements ConnectivityInfo {
    private final ConnectivityManager manager;
    private final ConnectivityListener listener;
    private int lastType;

    public ConnectivityManagerMonitor(ConnectivityManager manager, ConnectivityListener listener) {
        this.manager = manager;
        this.listener = listener;
        this.lastType = getConnectionType();
        if (listener != null) {
            manager.registerDefaultNetworkCallback(this);
        }
    }

    @Override
    public int getConnectionType() {
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return TYPE_NONE;
        }
        NetworkCapabilities caps = manager.getNetworkCapabilities(network);
        if (caps == null) {
            return ConnectivityInfo.typeOf(manager.getActiveNetworkInfo());
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return TYPE_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return TYPE_ETHERNET;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            int type = ConnectivityInfo.typeOf(manager.getActiveNetworkInfo());
            return type >= TYPE_MOBILE ? type : TYPE_MOBILE;
        }
        return TYPE_OTHER;
    }

    @Override
    public String getConnectionName() {
        return ConnectivityInfo.nameOf(getConnectionType());
    }

    @Override
    public void onAvailable(Network network) {
        dispatch();
    }

    @Override
    public void onLost(Network network) {
        dispatch();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        dispatch();
    }

    private void dispatch() {
        int type = getConnectionType();
        boolean changed;
        synchronized (this) {
            changed = type != lastType;
            lastType = type;
        }
        listener.onConnectivityChanged(changed, type);
    }
}
