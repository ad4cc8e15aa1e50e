package com.dalveren.app.apm.launch;

import org.jetbrains.annotations.NotNull;

public final class LaunchMonitorHolder {
    public static final class Singleton {
        @NotNull
        public final LaunchMonitorHolder getInstance() {
            LaunchMonitorHolder launchMonitorHolder = LaunchMonitorHolder.instance;
            if (launchMonitorHolder == null) {
                synchronized (this) {
                    launchMonitorHolder = LaunchMonitorHolder.instance;
                    if (launchMonitorHolder == null) {
                        launchMonitorHolder = new LaunchMonitorHolder();
                        LaunchMonitorHolder.instance = launchMonitorHolder;
                    }
                }
            }
            return launchMonitorHolder;
        }
    }

    @NotNull
    public static final Singleton factory = new Singleton();

    /**
     * Must stay volatile so the unlocked read in getInstance sees a fully constructed object.
     */
    public static volatile LaunchMonitorHolder instance;

    /** When (elapsed realtime) the home page first mounted in this process; 0 until it has. */
    public static volatile long homePageMountedAt;

    /** The home page mounted: only the first mount of the process is kept. */
    public static void onHomePageMounted() {
        if (homePageMountedAt == 0L) {
            homePageMountedAt = android.os.SystemClock.elapsedRealtime();
        }
    }

}
