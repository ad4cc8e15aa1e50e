/*
 * Adapts the networking library's download listener to the app's own download listener. It
 * forwards each progress and result call unchanged to the wrapped callback, with no filtering and
 * no change of thread.
 */
package com.dalveren.app.util;

import com.dalveren.ccms.net.DownloadListener;

import org.jetbrains.annotations.NotNull;

public final class CcmsListenerAdapter implements DownloadListener {
    public final com.dalveren.app.ccms.DownloadListener wrapped;

    public CcmsListenerAdapter(com.dalveren.app.ccms.DownloadListener downloadCallback) {
        this.wrapped = downloadCallback;
    }

    @Override
    public final void onProgress(long first, long second, int value) {
        this.wrapped.onProgress(first, second, value);
    }

    @Override
    public final void onResult(int i, @NotNull String str) {
        this.wrapped.onResult(i, str);
    }
}
