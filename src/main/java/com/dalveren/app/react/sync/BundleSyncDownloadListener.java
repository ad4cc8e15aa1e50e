/*
 * Records each download outcome in the owning SyncState's results list: 1 on finish, whatever
 * isApk is, and 0 on error; start events add nothing.
 */
package com.dalveren.app.react.sync;

import com.ixtefen.reactpush.v0.EventPayload;

public final class BundleSyncDownloadListener implements EventPayload {
    public final BundleSyncService.SyncState owner;

    public BundleSyncDownloadListener(BundleSyncService.SyncState owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onFinish(boolean isApk) {
        owner.results.add(1);
    }

    @Override
    public final void onError(Exception e) {
        owner.results.add(0);
    }
}
