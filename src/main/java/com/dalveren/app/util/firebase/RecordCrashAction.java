/*
 * Deferred FirebaseAction that records the stored throwable as a non-fatal exception in
 * Crashlytics when execute runs.
 */
package com.dalveren.app.util.firebase;

public final class RecordCrashAction implements FirebaseAction {

    public final Throwable throwable;

    public RecordCrashAction(Throwable th) {
        this.throwable = th;
    }

    @Override
    public final void execute() {
        com.google.firebase.crashlytics.AppCrashlytics.getInstance().recordException(this.throwable);
    }
}
