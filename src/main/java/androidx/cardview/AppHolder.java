package androidx.cardview;

import android.app.Application;

/**
 * Holds the process's Application for code that has no Context at hand. When nothing has set
 * {@link #application} yet, the running Application is taken from the framework.
 */
public final class AppHolder {
    public static Application application;

    private AppHolder() {
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no Application available", e);
            }
        }
        return application;
    }
}
