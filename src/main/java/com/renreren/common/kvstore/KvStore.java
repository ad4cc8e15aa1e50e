package com.renreren.common.kvstore;

import com.ixbevo.sdk.common.storage.MmkvStorage;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import me.lwn.library.globalcontext.GlobalContext;

/**
 * The app's named key-value stores: each name opens one MMKV file, kept for the process.
 */
public final class KvStore {
    private static final KvStore INSTANCE = new KvStore();

    private final StorageProvider storageProvider = new StorageProvider();

    private KvStore() {
    }

    public static KvStore getInstance() {
        return INSTANCE;
    }

    public StorageProvider getStorageProvider() {
        return storageProvider;
    }

    /** Opens each named store once, unencrypted, under MMKV's root directory. */
    public static final class StorageProvider {
        private final Map<String, MmkvStorage> storages = new HashMap<>();

        public synchronized MmkvStorage getStorage(String name) {
            MmkvStorage storage = storages.get(name);
            if (storage == null) {
                String root = MMKV.getRootDir();
                if (root == null) {
                    root = GlobalContext.getContext().getFilesDir().getAbsolutePath() + "/mmkv";
                }
                storage = new MmkvStorage(name, root, null);
                storages.put(name, storage);
            }
            return storage;
        }
    }
}
