package com.google.android.exoplayer2

/** Holds the image loader's switch for the merged load path; ImageLoaderManager takes it at start. */
object MergeLoadSwitch {
    @JvmField
    var enabled: Boolean = false
}
