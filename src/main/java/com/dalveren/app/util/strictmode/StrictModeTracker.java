package com.dalveren.app.util.strictmode;

import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * Strict-mode state of one processor: its label, when it last ran and how often in a short span,
 * and when its current run started.
 */
public final class StrictModeTracker {
    public final String name;
    public long lastRunTime;
    public int runCount;
    public long startTime;

    public StrictModeTracker(String name) {
        this.name = name;
    }

    /** Ends the current run: logs how long it took, when strict mode is on. */
    public void finish() {
        if (StrictModeConfig.enabled && startTime != 0) {
            AppLogger.log("%s took %d ms", name, System.currentTimeMillis() - startTime);
            startTime = 0;
        }
    }
}
