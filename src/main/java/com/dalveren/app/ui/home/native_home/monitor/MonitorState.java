/*
 * Serializable monitor settings: an insertion-ordered map of values and an enabled flag, set to
 * true by default. A static string cache is shared by all instances, and deserializing always
 * hands back the single default instance from Holder.
 */
package com.dalveren.app.ui.home.native_home.monitor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class MonitorState implements Serializable {
    @NotNull
    public static final Sentinel SENTINEL = new Sentinel();
    @NotNull
    public static final HashMap<String, String> cache = new HashMap<>();
    @NotNull
    public LinkedHashMap values = new LinkedHashMap();
    public boolean enabled = true;

    public static final class Sentinel {
    }

    // Deserialization always yields the shared default instance.
    private final Object readResolve() {
        // Any values or enabled state read from the stream are dropped in favour of DEFAULT.
        return MonitorState.Holder.DEFAULT;
    }

    public static final class Holder {
        @NotNull
        public static final Holder INSTANCE = new Holder();
        @NotNull
        public static final MonitorState DEFAULT = new MonitorState();
    }
}
