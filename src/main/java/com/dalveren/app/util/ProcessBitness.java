/*
 * Reports whether the current process runs as 64-bit or 32-bit, returning "64", "32", or an empty
 * string when it cannot tell.
 */
package com.dalveren.app.util;

import android.os.Build;

import com.dalveren.app.application.ShopeeApplication;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class ProcessBitness {
    @NotNull
    public static final String getBitness() {
        boolean is32Bit;
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the platform answers directly.
            is32Bit = !android.os.Process.is64Bit();
        } else {
            // Older releases: the path of the loaded ART library tells the bitness.
            try {
                Method declaredMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
                ClassLoader classLoader = ShopeeApplication.instance.getClassLoader();
                // Reflection calls findLibrary on the app's class loader to get the ART library's
                // path.
                Object invoke = declaredMethod.invoke(classLoader, "art");
                if (invoke == null) {
                    return "";
                }
                // Case-sensitive match: a path containing "lib64" means 64-bit.
                is32Bit = !kotlin.text.StringsKt.contains((String) invoke, "lib64", false);
            } catch (Exception e) {
                // Any reflection failure yields an empty string rather than a guess.
                return "";
            }
        }
        return !is32Bit ? "64" : "32";
    }
}
