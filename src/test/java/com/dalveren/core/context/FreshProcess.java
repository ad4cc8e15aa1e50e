package com.dalveren.core.context;

import com.dalveren.app.network.NetworkSender;
import com.dalveren.app.safemode.SafeModeController;
import com.dalveren.app.safemode.data.dao.SafeModeDao;

/**
 * Tests that run the app's own Application share one JVM; a real start has a fresh process. This clears
 * what a process keeps: the one-application flag, the crash handler the Application chains onto the
 * default one, the safe-mode crash state held in statics, and the TCP channel with its waiting packets.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void reset() {
        ContextState.ready.set(false);
        Thread.setDefaultUncaughtExceptionHandler(null);
        SafeModeDao.INSTANCE.setPreferences(null);
        SafeModeController.INSTANCE.setCachedCrashCount(Integer.MIN_VALUE);
        NetworkSender.getInstance().reset();
        NetworkSender.getInstance().attach(null);
        NetworkSender.getInstance().getPending().clear();
    }
}
