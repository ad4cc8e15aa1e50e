package com.ixtefen.reactpush.v0;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.v4.download.PluginDownloader;

import java.util.List;

/**
 * Hears how a bundle load goes: the load begins (onPause), the bundles are ready to render
 * (onStart) or fail to load (onError), bundles missing on disk are being fetched (onFilesReady,
 * onProgress), and the load ends (onResume). A listener overrides the events it cares about.
 */
public interface BundleLoadListener {
    /** The bundles are ready to render. */
    default void onStart() {
    }

    /** A load begins; rendering waits until onStart. */
    default void onPause() {
    }

    /** The load has ended and its state is saved. */
    default void onResume() {
    }

    /** The load was given up before it ended. */
    default void onCancel() {
    }

    /** Progress of bundles downloaded on demand, 0 to 100. */
    default void onProgress(int progress) {
    }

    default void onError(Exception exception) {
    }

    /**
     * Bundles missing on disk are being downloaded; registration cancels those downloads (null when
     * there is nothing to wait for), rebuilding tells that the bundle config lists them.
     */
    default void onFilesReady(List<String> bundles, PluginDownloader.ListenerRegistration registration, boolean rebuilding) {
    }

    /** The manifest in use was loaded or replaced. */
    default void onManifestUpdated(Manifest manifest) {
    }
}
