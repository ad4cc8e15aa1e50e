/*
 * Asks the service to scheduleRetry on every download error, and on finish only when
 * ReactRuntimeConfig's resumeDownload is set; start does nothing. Behaviour matches
 * BundleSyncRetryListenerA.
 */
package com.dalveren.app.react.sync;

import com.ixtefen.reactpush.v0.EventPayload;
import com.dalveren.app.react.config.ReactRuntimeConfig;

public final class BundleSyncRetryListenerB implements EventPayload {
    public final NewBundleSyncService service;

    public BundleSyncRetryListenerB(NewBundleSyncService service) {
        this.service = service;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish(boolean isApk) {
        // The config is read on each finish, so a change to resumeDownload applies from the next
        // callback.
        if (ReactRuntimeConfig.getInstance().resumeDownload) {
            service.scheduleRetry();
        }
    }

    @Override
    public final void onError(Exception e) {
        service.scheduleRetry();
    }
}
