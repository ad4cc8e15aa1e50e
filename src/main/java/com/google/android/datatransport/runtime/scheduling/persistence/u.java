package com.google.android.datatransport.runtime.scheduling.persistence;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.threadpool.ErrorListener;

/**
 * d_3 is the error listener of background tasks whose failures are only logged, never handed back
 * to whoever submitted them.
 */
public final class u implements ErrorListener {
    public static final u d_3 = new u();

    private u() {
    }

    @Override
    public void onError(Throwable error) {
        AppLogger.error(error);
    }
}
