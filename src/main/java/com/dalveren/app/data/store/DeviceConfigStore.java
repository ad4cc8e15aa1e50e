package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.StringPreference;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

/**
 * The "device_config" store, which every process can open: the React Native bundle version the
 * main process runs, for processes that can't ask the React manager.
 */
public final class DeviceConfigStore extends BaseDataStore {

    @NotNull
    public final StringPreference rnVersion;

    public DeviceConfigStore(@NotNull KeyValueStore store) {
        super(store);
        this.rnVersion = new StringPreference(store, "rn_version",
                androidx.appcompat.g.S(com.beeasy.renreren.R.string.rn_prepackaged_manifest_version));
    }

    /** The stored version; before one is stored, the prepackaged bundle's. */
    public String getRnVersion() {
        return rnVersion.getValue();
    }

    /** Stores the version the main process now runs. */
    public void saveVersion(String version) {
        rnVersion.setValue(version);
    }
}
