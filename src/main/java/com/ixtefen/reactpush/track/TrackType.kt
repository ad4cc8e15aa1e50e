package com.ixtefen.reactpush.track

/** The steps of loading React bundles, as the load events number them. */
enum class TrackType(val value: Int) {
    START(1),
    END(2),
    LOAD_BUNDLE(3),
    DOWNLOAD_BUNDLE(4),
    UNZIP_BUNDLE(5),
    UNPACK_PREPACKAGE(6),
}
