package com.dalveren.app.asm.fix.androidx;

/**
 * Prepares threads before they start: a thread made with no context class loader gets the app's
 * class loader, so that androidx classes looked up by name from it resolve.
 */
public class AndroidxFixer {

    private static final boolean ENABLED = true;

    public static boolean isEnabled() {
        return ENABLED;
    }

    public static boolean shouldFix() {
        return ENABLED;
    }

    public static void fix(Thread thread) {
        if (thread != null && thread.getContextClassLoader() == null) {
            thread.setContextClassLoader(AndroidxFixer.class.getClassLoader());
        }
    }

    public static void fixThread(Thread thread) {
        fix(thread);
    }

    public static void apply(Thread thread) {
        fix(thread);
    }

    public static void trackThread(Thread thread) {
        fix(thread);
    }

    public static void preStart(Thread thread) {
        fix(thread);
    }
}
