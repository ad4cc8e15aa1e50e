/*
 * Runnable whose type code picks the job it starts: 0 starts AnrCommon, and any other code starts
 * the periodic check in AntiScamChecker.
 */
package com.dalveren.luban.module.anr.business;

import com.dalveren.dalnezo.auth.shpssdk.AntiScamChecker;

public final class AnrBusinessTask implements Runnable {
    public static final AnrBusinessTask ANR_COMMON = new AnrBusinessTask(0);
    public static final AnrBusinessTask ANTI_SCAM = new AnrBusinessTask(1);

    /**
     * Set once; ANR_COMMON uses 0 and ANTI_SCAM uses 1.
     */
    public final int type;

    public AnrBusinessTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                AnrCommon.start();
                break;
            default:
                AntiScamChecker.startPeriodCheckInternal();
                break;
        }
    }
}
