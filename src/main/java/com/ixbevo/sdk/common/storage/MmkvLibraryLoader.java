/*
 * Supplies MMKV's native library through ReLinker, using the stored Context.
 */
package com.ixbevo.sdk.common.storage;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

public final class MmkvLibraryLoader implements MMKV.LibLoader {

    public final Context context;

    public MmkvLibraryLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void loadLibrary(String libName) {
        // Loads mmkv whatever libName MMKV passes in.
        ReLinker.loadLibrary(this.context, "mmkv");
    }
}
