package com.dalveren.android.nfc.bni.module;

import com.dalveren.android.nfc.bni.protocol.BniResponse;

/** Hears the answer of a BNI card read, the same one the web promise gets. */
public interface BniModuleListener {
    void onResponse(BniResponse response);
}
