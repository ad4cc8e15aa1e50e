package com.dalveren.app.asm.fix.loadlibrary;

import android.content.Context;

import java.io.File;

/**
 * Second try for native libraries that System.loadLibrary could not load (for example after an
 * update left the installed copy unreadable): once installed with a context, it looks for
 * lib{name}.so in the app's native library folder and then in its private "lib-fallback" folder,
 * and loads the first one found by path. Without a context, or with no copy found, the loader's
 * UnsatisfiedLinkError reaches the caller as before.
 */
public final class LoadLibraryHook {
    private static volatile Context appContext;

    private LoadLibraryHook() {
    }

    public static void install(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isEnabled() {
        return appContext != null;
    }

    public static boolean isFallbackEnabled() {
        return isEnabled();
    }

    /** Loads the library by name, falling back to a found copy when the plain load fails. */
    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            File copy = findCopy(libName);
            if (copy == null) {
                throw e;
            }
            System.load(copy.getAbsolutePath());
        }
    }

    public static void fallbackLoad(String libName) {
        loadLibrary(libName);
    }

    public static void loadFallback(String libName) {
        loadLibrary(libName);
    }

    public static void loadLibraryFallback(String libName) {
        loadLibrary(libName);
    }

    static File findCopy(String libName) {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        String fileName = System.mapLibraryName(libName);
        String nativeDir = context.getApplicationInfo().nativeLibraryDir;
        File[] candidates = {
                nativeDir == null ? null : new File(nativeDir, fileName),
                new File(context.getDir("lib-fallback", Context.MODE_PRIVATE), fileName)
        };
        for (File candidate : candidates) {
            if (candidate != null && candidate.isFile() && candidate.canRead()) {
                return candidate;
            }
        }
        return null;
    }
}
