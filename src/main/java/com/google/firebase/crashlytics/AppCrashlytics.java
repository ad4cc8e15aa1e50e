package com.google.firebase.crashlytics;

/**
 * The app's hold on Crashlytics: getInstance() gives the shared instance, recordException()
 * records a caught throwable and keys.setCustomKey() sets a custom key sent with the next report.
 */
public final class AppCrashlytics {

    private static volatile AppCrashlytics instance;

    public final Keys keys;

    private final FirebaseCrashlytics crashlytics;

    private AppCrashlytics(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
        this.keys = new Keys(crashlytics);
    }

    public static AppCrashlytics getInstance() {
        AppCrashlytics current = instance;
        if (current == null) {
            synchronized (AppCrashlytics.class) {
                current = instance;
                if (current == null) {
                    current = new AppCrashlytics(FirebaseCrashlytics.getInstance());
                    instance = current;
                }
            }
        }
        return current;
    }

    public void recordException(Throwable throwable) {
        crashlytics.recordException(throwable);
    }

    public static final class Keys {
        private final FirebaseCrashlytics crashlytics;

        Keys(FirebaseCrashlytics crashlytics) {
            this.crashlytics = crashlytics;
        }

        public void setCustomKey(String key, String value) {
            crashlytics.setCustomKey(key, value);
        }
    }
}
