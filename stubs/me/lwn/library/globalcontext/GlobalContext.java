// Stands in for me.lwn.library.globalcontext.GlobalContext (a small library, not served, that hands
// out the process's Application from anywhere): takes it from the framework's current Application.
package me.lwn.library.globalcontext;

import android.app.Application;

public final class GlobalContext {
    private GlobalContext() {
    }

    /** The process's Application (the framework's current one). */
    public static Application getContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application available", e);
        }
    }

    /** The package name of the app. */
    public static String getAppPackageName() {
        return getContext().getPackageName();
    }
}
