package com.google.android.play.core.assetpacks;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Shared holders that the configuration centre fills on first use. */
public final class b1 {
    /** The configuration centre's default worker pool. */
    public static Executor e_3;
    /** The configuration centre's single-thread refresh scheduler. */
    public static ScheduledThreadPoolExecutor f;

    private b1() {
    }
}
