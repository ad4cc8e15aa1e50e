package com.dalveren.sz.endpoint.endpointservice.network;

/**
 * Told by NetWorkUtils's connectivity receiver each time the network changes (the sticky broadcast
 * replayed at registration excepted).
 */
public interface NetworkChangeListener {
    void onNetworkChanged();
}
