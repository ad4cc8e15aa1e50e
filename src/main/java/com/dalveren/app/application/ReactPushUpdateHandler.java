/*
 * Hands each non-null, non-empty manifest, together with this listener, to a runnable on the async
 * executor, so the callback itself returns without doing that work.
 */
package com.dalveren.app.application;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.v0.BundleLoadListener;

public abstract class ReactPushUpdateHandler implements BundleLoadListener {

    @Override
    public final void onManifestUpdated(Manifest manifest) {
        if (manifest != null && !manifest.isEmpty()) {
            com.dalveren.app.asm.anr.threadpool.AsyncExecutor.execute(new com.google.android.exoplayer2.source.ads.DispatchRunnable(this, manifest, 1));
        }
    }
}
