package androidx.cardview;

import android.app.Application;

import me.lwn.library.globalcontext.GlobalContext;

/**
 * Holds the process's Application for code that has no Context at hand. When nothing has set
 * {@link #application} yet, it is the one that {@link GlobalContext} hands out.
 */
public final class AppHolder {
    public static Application application;

    private AppHolder() {
    }

    public static Application getApplication() {
        if (application == null) {
            application = GlobalContext.getContext();
        }
        return application;
    }
}
