/*
 * Forwards each progress update to the listener of the ManifestUpdater's AssetsUpdater. On status
 * 0 it first creates assets.lock in lockDir and saves the updater's manifest to its store, both
 * under the updater's monitor.
 */
package com.ixtefen.reactpush.v5.sync;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.v2.update.UpdateListener;

import java.io.File;

public final class AssetsLockListener implements UpdateListener {

    public final ManifestUpdater migrator;

    public AssetsLockListener(ManifestUpdater migrator) {
        this.migrator = migrator;
    }

    @Override
    public final void onUpdate(int progress, int status) {
        if (status == 0) {
            final AssetsUpdater updater = migrator.updater;
            synchronized (updater) {
                File assetsLock = new File(updater.lockDir, "assets.lock");
                try {
                    // A failure to create the lock file is only logged, and the manifest is still
                    // saved.
                    assetsLock.createNewFile();
                } catch (Exception e) {
                    ReactPush.logger.error(e);
                }
                updater.store.setManifest(updater.manifest);
            }
        }
        final UpdateListener listener = migrator.updater.listener;
        if (listener != null) listener.onUpdate(progress, status);
    }
}
