/*
 * Packs three untyped arguments and an int selector so that one Runnable class can carry several
 * unrelated deferred calls, and run casts the arguments back according to type. Type 0 resumes
 * ReactBundleLoader's load chain with isBase false and an empty page, which is how loadBundles
 * hands work to ExecutorHelper. Types 1 and 2 forward to other modules. Any other value treats the
 * arguments as a thread-pool manager, a task and an executor.
 */
package com.ixtefen.reactpush.v1.load;

import android.content.Context;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.dalveren.addon.datastore.bridge.react.RNDataStoreModule;
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.threadpool.BaseTask;
import com.dalveren.threadpool.ThreadPoolManager;
import com.ixtefen.reactpush.v0.BundleLoadListener;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs one of several deferred calls, selected by {@code type}.
 */
public final class ArgRunnable implements Runnable {

    /**
     * The required runtime type of each argument depends on type, and a mismatch shows up only as
     * a ClassCastException when run executes.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int type;

    public ArgRunnable(Object arg1, Object arg2, Object arg3, int type) {

        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {

        switch (type) {
            // Passing isBase false and page "" means the list in arg3 is rendered as given and no
            // base-bundle tracking runs.
            case 0:
                ((ReactBundleLoader) arg1).loadBundlesInternal((BundleLoadListener) arg2, false, (List<String>) arg3, "");
                break;
            case 1:
                SessionManager.a((SessionManager) arg1, (Context) arg2, (PerfSession) arg3);
                break;
            case 2:
                RNDataStoreModule.runClear((String) arg1,(RNDataStoreModule) arg2, (BridgeCallback) arg3);
                break;
            default:
                // Every type other than 0, 1 and 2 lands here, for example 3 or -1.
                ThreadPoolManager manager = (ThreadPoolManager) arg1;
                BaseTask task =  (BaseTask) arg2;
                Executor executor = (Executor) arg3;
                // Only run the task if it is still queued with the manager
                if (manager.tasks.contains(task)) {
                    ExecutorProxy.execute(executor, task);
                    return;
                }
                return;
        }
    }
}
