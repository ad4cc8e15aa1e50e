/*
 * Deferred form of a Crashlytics string custom key, queued by CrashlyticsKeyLogger before setup
 * finishes and written unchanged when execute runs.
 */
package com.dalveren.app.util.firebase;

public final class SetCrashlyticsStringKeyAction implements FirebaseAction {

    public final String key;

    public final String value;

    public SetCrashlyticsStringKeyAction(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void execute() {
        com.google.firebase.crashlytics.AppCrashlytics.getInstance().keys.setCustomKey(this.key, this.value);
    }
}
