package com.ixtefen.reactpush.v0;

import android.content.Context;

/** Puts the bundles packaged with the app into the bundle folder. */
public interface BundleUnpacker {
    /** Unpacks the packaged bundles; false when that failed. */
    boolean unpackBundles(Context context);

    /** Removes the bundle files of an earlier unpack. */
    void clear();

    /** Starts fetching the bundles' image pack when the bundle state asks for it. */
    void startImageZipDownload();
}
