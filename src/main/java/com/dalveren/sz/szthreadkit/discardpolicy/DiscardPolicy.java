package com.dalveren.sz.szthreadkit.discardpolicy;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Drops a task the named pool can't take (full, or shut down) and logs that it did.
 */
public final class DiscardPolicy implements RejectedExecutionHandler {
    public final String poolName;

    public DiscardPolicy(String poolName) {
        this.poolName = poolName;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        Log.w("DiscardPolicy", poolName + " discarded " + runnable + ", pool " + executor);
    }
}
