/*
 * Deferred form of a Crashlytics boolean custom key, queued by CrashlyticsKeyLogger before setup
 * finishes; on execute the value is stored as the string true or false.
 */
package com.dalveren.app.util.firebase;

public final class SetCrashlyticsBooleanKeyAction implements FirebaseAction {

    public final String key;
    public final boolean value;

    public SetCrashlyticsBooleanKeyAction(String str, boolean z) {
        this.key = str;
        this.value = z;
    }

    @Override
    public final void execute() {
        com.google.firebase.crashlytics.AppCrashlytics.getInstance().keys.setCustomKey(this.key, Boolean.toString(this.value));
    }
}
