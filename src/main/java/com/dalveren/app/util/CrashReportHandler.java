/*
 * Handles uncaught exceptions by logging the crash through the logger helper, then passing the
 * same thread and throwable to the default handler that existed when this object was built. If
 * logging throws an Exception, the previous handler still runs and the logging failure is
 * swallowed. If logging throws an Error, the previous handler runs and the Error is rethrown.
 */
package com.dalveren.app.util;

import com.dalveren.alpha.shopeetask.TaskSwitch;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;

import org.jetbrains.annotations.NotNull;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Read once at construction; when it is null, crashes are only logged and never forwarded.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public final void uncaughtException(@NotNull Thread thread, @NotNull Throwable th) {
        try {
            if (TaskSwitch.enabled) {
                ShopeeApplication application = ShopeeApplication.instance;
            }
            SpLoggerHelper.INSTANCE.logCrash(th);
        } catch (Exception unused) {
            Thread.UncaughtExceptionHandler fallbackHandler = this.defaultHandler;
            if (fallbackHandler != null) {
                fallbackHandler.uncaughtException(thread, th);
            }
            return;
        } catch (Throwable error) {
            Thread.UncaughtExceptionHandler fallbackHandler = this.defaultHandler;
            if (fallbackHandler != null) {
                fallbackHandler.uncaughtException(thread, th);
            }
            throw error;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler == null) {
            return;
        }
        uncaughtExceptionHandler.uncaughtException(thread, th);
    }
}
