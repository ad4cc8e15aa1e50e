/*
 * Builds the TCP worker threads. Each thread gets a tcp_ name, a handler that sends uncaught
 * throwables to the non-fatal tracker, and the AndroidxFixer step when that is enabled.
 */
package com.ixbevo.tcp.utils;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;

public final class TcpThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(final Runnable r) {
        // The suffix is the runnable's hash code, so a hash of 12345 gives tcp_12345. Different
        // runnables can share a hash, so names are not guaranteed unique.
        final Thread thread = new Thread(r, "tcp_" + r.hashCode());
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                thread.toString();
                Objects.requireNonNull(TcpThreadFactory.this);
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                try {
                    throwable.printStackTrace(printWriter);
                    stringWriter.toString();
                    // The report is made inside the try, so the writer is still closed in finally
                    // if the tracker throws.
                    LuBanMgr.getNonFatalTracker().reportException(throwable);
                } finally {
                    printWriter.close();
                }
            }
        });

        // A failure while applying the fixer is reported and not rethrown, so the new thread is
        // still returned.
        try {
            if (AndroidxFixer.isEnabled()) {
                AndroidxFixer.apply(thread);
            }
        } catch (Throwable e) {
            LuBanMgr.getNonFatalTracker().reportException(e);
        }


        return thread;
    }
}
