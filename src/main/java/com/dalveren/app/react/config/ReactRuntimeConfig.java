package com.dalveren.app.react.config;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.tencent.mmkv.MMKV;

public final class ReactRuntimeConfig {
    public static volatile ReactRuntimeConfig instance;
    public boolean initialized = false;
    public boolean platformSet = false;
    public boolean updateInNewProcess = false;
    public boolean resumeDownload = false;
    /** Loads and syncs bundles through the v6 pipeline instead of the v4/v5 one; off unless set. */
    public boolean useV6Pipeline = false;

    /**
     * Lazy singleton with double-checked locking. The volatile field lets other threads see the
     * fully built instance.
     */
    public static ReactRuntimeConfig getInstance() {
        if (instance == null) {
            synchronized (ReactRuntimeConfig.class) {
                if (instance == null) {
                    instance = new ReactRuntimeConfig();
                }
            }
        }
        return instance;
    }

    public final synchronized void initialize(boolean z, boolean z2) {
        // Only the first call takes effect. Later calls with other flags are ignored.
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        // The platform value is written only once MMKV has a root folder, while platformSet becomes
        // true either way.
        if (MMKV.getRootDir() != null) {
            MMKV.mmkvWithID("rn_platform", 2);
        }
        this.platformSet = true;
        this.updateInNewProcess = z;
        this.resumeDownload = z2;
        AppLogger.log("%s: set separateExecutor: %b, updateInNewProcess: %b, resumeDownload: %b", "_RN_", Boolean.TRUE, z, z2);
    }
}
