/*
 * Reads strings and booleans by key with a fallback default, plus an int getter that takes no key.
 */
package com.ixbevo.network.gateway.api;

import org.jetbrains.annotations.NotNull;

public interface PreferenceReader {
    String getString(@NotNull final String str, final String def);

    int getInt();

    boolean getBoolean(@NotNull final String str, final boolean def);
}
