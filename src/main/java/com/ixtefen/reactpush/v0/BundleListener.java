package com.ixtefen.reactpush.v0;

/**
 * Hears when the prepackaged bundles were unpacked over the bundle folder: onStart before its
 * caches are dropped (onReset), onEnd after.
 */
public interface BundleListener {
    void onStart();

    void onReset();

    void onEnd();
}
