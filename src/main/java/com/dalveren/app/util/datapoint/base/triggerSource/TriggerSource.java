package com.dalveren.app.util.datapoint.base.triggerSource;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.util.datapoint.base.common.TriggerCondition;
import com.dalveren.app.util.datapoint.base.common.TriggerListener;

/**
 * The data point syncs that a login or a sign-up starts: the login's filter and the listeners of
 * its device info sections, and the sign-up's report.
 */
public final class TriggerSource {
    public static final TriggerSource INSTANCE = new TriggerSource();

    /** How the user logged in last (e.g. "sms_otp"), set before the login's syncs start. */
    public static String loginMethod;

    private TriggerSource() {
    }

    /** A sign-up reports the user's location with the SIGN_UP source, off the calling thread. */
    public static void report() {
        AsyncExecutor.execute(SignUpConfigTask.SIGN_UP);
    }

    /**
     * The filter of a manual login's syncs: every login reports (the task still checks that data
     * points are on for the user).
     */
    public static final class LoginTrigger implements TriggerCondition {
        public static final LoginTrigger INSTANCE = new LoginTrigger();

        private LoginTrigger() {
        }

        @Override
        public boolean shouldTrigger(int timeNow) {
            return true;
        }
    }

    /** Hears that one device info section (its sync tag) of a manual login was tracked. */
    public static final class LoginSyncListener implements TriggerListener {
        public final String tag;

        public LoginSyncListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onTrigger(int i) {
            AppLogger.debug("SyncManager Manual login " + tag + " success");
        }
    }
}
