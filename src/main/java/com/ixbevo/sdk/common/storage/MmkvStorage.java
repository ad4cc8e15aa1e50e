/*
 * Opens the MMKV instance for mmapId under rootPath with cryptKey and keeps it in the public mmkv
 * field.
 */
package com.ixbevo.sdk.common.storage;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

public final class MmkvStorage {

    public MMKV mmkv;

    public MmkvStorage(String mmapId, @NonNull String rootPath, String cryptKey) {
        this.mmkv = MMKV.mmkvWithID(mmapId, 1, cryptKey, rootPath);
    }
}
