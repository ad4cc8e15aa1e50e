/*
 * Deferred FirebaseAction that enables Firebase Performance collection on execute; the flag is
 * always true because the only constructor sets it.
 */
package com.dalveren.app.util.firebase;

import com.google.firebase.perf.FirebasePerformance;

public final class SetPerformanceCollectionAction implements FirebaseAction {
    public final boolean enabled;

    public SetPerformanceCollectionAction() {
        this.enabled = true;
    }

    @Override
    public final void execute() {
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(this.enabled);
    }
}
