/*
 * Keeps one shared registry of activity result launchers in static maps, keyed by an activity's
 * hash code; a missing entry makes getLauncher return null.
 */
package com.dalveren.app.ui.gallery.helper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class LauncherRegistry {
    @NotNull
    public static final LauncherRegistry INSTANCE = new LauncherRegistry();

    @NotNull
    public static final LinkedHashMap launchers = new LinkedHashMap();

    @NotNull
    public static final LinkedHashMap launchersByActivity = new LinkedHashMap();

    // Looks up the launcher stored under the activity's hash code.
    public final ActivityResultLauncher getLauncher(ComponentActivity activity) {
        // The key is the boxed int from hashCode(), so entries must be stored under that same
        // Integer value to be found.
        return (ActivityResultLauncher) launchersByActivity.get(activity.hashCode());
    }
}
