package com.dalveren.szconfigurationcenter.network;

/** Told once the configuration centre's config text is loaded, from the network or the cache. */
public interface CommonNetworkCallback {
    void onConfigLoaded(String content, boolean isCache);
}
