package com.dalveren.scanner;

import java.util.List;

/**
 * Stand-in (stubs/) for the scanner library's callbacks: what a scanner view hands its listener
 * for each decoded frame.
 */
public final class ScannerCallbacks {
    private ScannerCallbacks() {
    }

    public interface ResultListener {
        /** The QR codes and the bar codes found in one frame. */
        void onScanResult(List<String> qrCodes, List<String> barCodes);
    }
}
