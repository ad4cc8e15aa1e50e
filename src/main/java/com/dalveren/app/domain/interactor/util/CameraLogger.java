/*
 * Writes a camera log line to the SP logger and reports any attached throwable to the non-fatal
 * tracker.
 */
package com.dalveren.app.domain.interactor.util;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;

public final class CameraLogger {
    public static final CameraLogger INSTANCE = new CameraLogger();

    public final void a(String tag, String message, Throwable throwable) {
        // Reading this field makes sure PostLaunchTasksInteractor is initialised
        int defaultValue = PostLaunchTasksInteractor.DEFAULT_VALUE;
        SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
        // The text is built as tag, colon, space, message: for tag "Cam" and message "open" the
        // logged text is "Cam: open".
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(": ");
        sb.append(message);
        SpLoggerHelper.log(spLoggerHelper, sb.toString(), null, 4);
        if (throwable != null) {
            LuBanMgr.getNonFatalTracker().reportException(throwable);
        }
    }
}
