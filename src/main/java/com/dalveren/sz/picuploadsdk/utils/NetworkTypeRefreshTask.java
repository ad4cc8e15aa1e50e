/*
 * Runnable that updates the shared network type in UploadSpeedStore, which keys the upload speed
 * history. It queries the system only when the type is still unknown (-1) or forceRefresh is set,
 * and it leaves the value unchanged while no context is available.
 */
package com.dalveren.sz.picuploadsdk.utils;

import android.content.Context;

import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;

public final class NetworkTypeRefreshTask implements Runnable {
    public final boolean forceRefresh;

    public NetworkTypeRefreshTask(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        final boolean forceRefresh = this.forceRefresh;
        //获取network type
        if (UploadSpeedStore.networkType == -1 || forceRefresh) {
            Context appContext = UploadSpeedStore.appContext;
            if (appContext != null) {
                UploadSpeedStore.networkType = NetWorkUtils.getNetworkType(appContext);
                int networkType = UploadSpeedStore.networkType;
                androidx.appcompat.d.B();
            }
        }
    }
}
