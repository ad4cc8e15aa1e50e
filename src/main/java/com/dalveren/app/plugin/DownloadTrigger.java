/*
 * Maps the stored integer of a download trigger to its constant and back. Unknown or null integers
 * resolve to INSTALL_TIME, so stored data never fails to map. Companion holds the resolver, and
 * the static fromValue delegates to it.
 */
package com.dalveren.app.plugin;

import org.jetbrains.annotations.NotNull;

public enum DownloadTrigger {

    INSTALL_TIME(0),

    ON_HOME_RENDERED(1),

    ON_DEMAND(2);

    private final int value;

    DownloadTrigger(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final class ValueResolver {

        /** Unknown or missing values fall back to INSTALL_TIME. */
        @NotNull
        public final DownloadTrigger fromValue(Integer value) {
            if (value == null) {
                return DownloadTrigger.INSTALL_TIME;
            }
            for (final DownloadTrigger e : DownloadTrigger.values()) {
                // value is non-null here, so unboxing is fine: fromValue(1) returns
                // ON_HOME_RENDERED, while fromValue(7) falls through to INSTALL_TIME.
                if (e.getValue() == value) {
                    return e;
                }
            }
            return DownloadTrigger.INSTALL_TIME;
        }
    }

    @NotNull
    public static final ValueResolver Companion = new ValueResolver();

    /** The trigger of a stored value; unknown or missing values give INSTALL_TIME. */
    @NotNull
    public static DownloadTrigger fromValue(Integer value) {
        return Companion.fromValue(value);
    }
}
