/*
 * Deferred FirebaseAction that stores a numeric user id under the Crashlytics custom key
 * user_identifier as its decimal string, so 1234 becomes "1234".
 */
package com.dalveren.app.util.firebase;

public final class SetCrashlyticsUserIdAction implements FirebaseAction {

    public final String key;

    public final long id;

    public SetCrashlyticsUserIdAction(long j) {
        this.key = "user_identifier";
        this.id = j;
    }

    @Override
    public final void execute() {
        com.google.firebase.crashlytics.AppCrashlytics.getInstance().keys.setCustomKey(this.key, Long.toString(this.id));
    }
}
