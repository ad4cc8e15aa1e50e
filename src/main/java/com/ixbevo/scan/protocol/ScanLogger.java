/*
 * One-method sink for tagged scan log lines; both arguments are annotated non-null.
 */
package com.ixbevo.scan.protocol;

import org.jetbrains.annotations.NotNull;

public interface ScanLogger {
    void log(@NotNull String tag, @NotNull String message);
}
