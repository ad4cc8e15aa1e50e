package com.dalveren.sz.picuploadsdk.utils;

import com.dalveren.sz.mmsendpointcommon.env.CommonExecutors;

/**
 * How a measured upload speed reaches the endpoint's speed store: on the common executor, or at
 * once on the caller's thread when syncUpdate is set.
 */
public final class EndpointInteractUtil {
    /** When set, saveSpeed runs on the caller's thread; off by default. */
    public static volatile boolean syncUpdate;

    private EndpointInteractUtil() {
    }

    /** Records the speed (bits per second) in the upload speed store. */
    public static void saveSpeed(int speed) {
        if (syncUpdate) {
            new RecordSpeedTask(speed).run();
        } else {
            CommonExecutors.instance.executor.submit(new RecordSpeedTask(speed));
        }
    }
}
