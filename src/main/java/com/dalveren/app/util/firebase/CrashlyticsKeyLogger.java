/*
 * Sets Crashlytics custom keys, writing them at once when FirebaseHelper reports setup finished
 * and otherwise queuing an equivalent FirebaseAction to run after it; boolean values are stored as
 * the strings true or false.
 */
package com.dalveren.app.util.firebase;

import org.jetbrains.annotations.NotNull;

public final class CrashlyticsKeyLogger {

    public static final class Holder {
        /**
         * A single shared instance, created when Holder is first accessed.
         */
        @NotNull
        public static final CrashlyticsKeyLogger INSTANCE = new CrashlyticsKeyLogger();
    }

    public final void setBooleanKey(@NotNull String str, boolean z) {
        if (FirebaseHelper.isFinished()) {
            com.google.firebase.crashlytics.AppCrashlytics.getInstance().keys.setCustomKey(str, Boolean.toString(z));
        } else {
            FirebaseHelper.whenFinished(new SetCrashlyticsBooleanKeyAction(str, z));
        }
    }

    public final void setStringKey(@NotNull String str, @NotNull String str2) {
        if (FirebaseHelper.isFinished()) {
            com.google.firebase.crashlytics.AppCrashlytics.getInstance().keys.setCustomKey(str, str2);
        } else {
            FirebaseHelper.whenFinished(new SetCrashlyticsStringKeyAction(str, str2));
        }
    }
}
