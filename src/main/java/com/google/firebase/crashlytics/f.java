package com.google.firebase.crashlytics;

/**
 * The app's hold on Crashlytics: b() gives the shared instance, e() records a caught throwable
 * and a.c() sets a custom key sent with the next report.
 */
public final class f {

    private static volatile f instance;

    public final Keys a;

    private final FirebaseCrashlytics crashlytics;

    private f(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
        this.a = new Keys(crashlytics);
    }

    public static f b() {
        f current = instance;
        if (current == null) {
            synchronized (f.class) {
                current = instance;
                if (current == null) {
                    current = new f(FirebaseCrashlytics.getInstance());
                    instance = current;
                }
            }
        }
        return current;
    }

    public void e(Throwable throwable) {
        crashlytics.recordException(throwable);
    }

    public static final class Keys {
        private final FirebaseCrashlytics crashlytics;

        Keys(FirebaseCrashlytics crashlytics) {
            this.crashlytics = crashlytics;
        }

        public void c(String key, String value) {
            crashlytics.setCustomKey(key, value);
        }
    }
}
