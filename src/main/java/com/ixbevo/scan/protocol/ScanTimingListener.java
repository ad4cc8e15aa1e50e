package com.ixbevo.scan.protocol;

import org.jetbrains.annotations.NotNull;

/**
 * Hears the timing of a scanner session once, when the session is reported.
 */
public interface ScanTimingListener {
    void onScanFinish(@NotNull ScanTimingData timing);
}
