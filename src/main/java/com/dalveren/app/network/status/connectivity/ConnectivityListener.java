package com.dalveren.app.network.status.connectivity;

/** Told when the device's connection changes; networkState is a ConnectivityInfo type. */
public interface ConnectivityListener {
    void onConnectivityChanged(boolean connectivityChanged, int networkState);
}
