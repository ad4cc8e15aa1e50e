/*
 * On each invoke, asks the API that RegionApiHolder returns, cast to SpaAuthBridge, whether push
 * is enabled; the shared instance holds no state.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class DiffSnapshotSupplier implements Function0 {
    public static final DiffSnapshotSupplier instance = new DiffSnapshotSupplier();

    @Override
    public final Object invoke() {
        return ((com.dalveren.app.util.diff.SpaAuthBridge) com.dalveren.app.util.diff.RegionApiHolder.getApi()).isPushEnabled();
    }
}
