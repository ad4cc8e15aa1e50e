package com.dalveren.app.web.fix;

import android.content.Context;

import com.dalveren.mms.mmsgenericuploader.util.UploadSpeedCache;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;

/**
 * Work the generic uploader posts to its work handler. ON_NETWORK_CHANGE reads the network type
 * anew into the uploader's speed cache, whose speeds are kept per network type.
 */
public final class WebFixRunnable implements Runnable {
    public static final WebFixRunnable ON_NETWORK_CHANGE = new WebFixRunnable();

    private WebFixRunnable() {
    }

    @Override
    public void run() {
        Context context = UploadSpeedCache.appContext;
        if (context != null) {
            UploadSpeedCache.networkType = NetWorkUtils.getNetworkType(context);
        }
    }
}
