package com.ixtefen.reactpush.track

/** The steps of updating bundles to a new manifest, as the update events number them. */
enum class TrackEvent(val value: Int) {
    DOWNLOAD_MANIFEST(1),
    DOWNLOAD_PATCHES(2),
    PATCH_BUNDLE_ASSETS(3),
    DOWNLOAD_BUNDLES(4),
    DOWNLOAD_ASSETS(5),
    DOWNLOAD_PLUGIN_PATCH(6),
    APPLY_PLUGIN_PATCH(7),
    DOWNLOAD_PLUGIN_FALLBACK(8),
}
