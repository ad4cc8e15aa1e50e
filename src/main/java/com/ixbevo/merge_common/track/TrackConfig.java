/*
 * Holds two mutable static settings: version, starting at 1, and tag, starting empty.
 */
package com.ixbevo.merge_common.track;

import org.jetbrains.annotations.NotNull;

public final class TrackConfig {
    public static int version = 1;

    @NotNull
    public static String tag = "";
}
