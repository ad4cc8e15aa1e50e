package com.google.android.datatransport.runtime.scheduling.persistence;

import android.os.Build;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.threadpool.ErrorListener;
import com.ixbevo.network.gateway.api.HeaderValueProvider;

/**
 * d_3 is the error listener of background tasks whose failures are only logged, never handed back
 * to whoever submitted them; c_4 is the one NetworkClientProvider hands the network component. e is
 * the gateway's device model value (the network client's retry provider).
 */
public final class u implements ErrorListener {
    public static final u d_3 = new u();
    public static final u c_4 = new u();
    public static final HeaderValueProvider e = () -> Build.MODEL;

    private u() {
    }

    @Override
    public void onError(Throwable error) {
        AppLogger.error(error);
    }
}
