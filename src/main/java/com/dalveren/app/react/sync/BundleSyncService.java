package com.dalveren.app.react.sync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bundle sync run as background work under the name "BundleSyncService" (the work the app
 * cancels on every launch). Its SyncState keeps the outcome of each download of one run.
 */
public final class BundleSyncService {
    private BundleSyncService() {
    }

    /** The downloads of one sync run: 1 for each that finished, 0 for each that failed. */
    public static final class SyncState {
        public final List<Integer> results = Collections.synchronizedList(new ArrayList<>());
    }
}
