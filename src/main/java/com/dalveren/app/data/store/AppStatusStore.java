package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanPreference;
import com.dalveren.app.util.datastore.IntPreference;
import com.dalveren.app.util.datastore.LongPreference;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

/**
 * App status kept per login: the offset between server and device clocks taken at login (0 until
 * a login stores it), whether the CPU architecture was reported once, and the React bundle id saved
 * before a safe-mode restart.
 */
public final class AppStatusStore extends BaseDataStore {
    @NotNull
    public final IntPreference sessionStore;

    @NotNull
    public final BooleanPreference architectureReported;

    @NotNull
    public final LongPreference timestampPref;

    public AppStatusStore(@NotNull KeyValueStore store) {
        super(store);
        this.sessionStore = new IntPreference(store, "data_version", 0);
        this.architectureReported = new BooleanPreference(store, "architecture_reported", false);
        this.timestampPref = new LongPreference(store, "latest_react_id");
    }

    public final int getDataVersion() {
        return sessionStore.getValue();
    }
}
