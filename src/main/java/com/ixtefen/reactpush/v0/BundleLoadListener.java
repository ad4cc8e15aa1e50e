package com.ixtefen.reactpush.v0;

import com.ixtefen.reactpush.data.Manifest;

/**
 * Hears how a bundle load goes: it starts, makes progress, the bundles are ready to render or fail
 * to load, and the load finishes. A listener overrides the events it cares about.
 */
public interface BundleLoadListener {
    default void onStart() {
    }

    /** Progress of bundles downloaded on demand, 0 to 100. */
    default void onProgress(int progress) {
    }

    default void onReady() {
    }

    default void onFailure(Exception exception) {
    }

    default void onFinish() {
    }

    /** The manifest in use was loaded or replaced. */
    default void onManifestUpdated(Manifest manifest) {
    }
}
