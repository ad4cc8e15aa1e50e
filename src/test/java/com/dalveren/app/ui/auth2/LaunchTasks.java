package com.dalveren.app.ui.auth2;

import com.dalveren.threadpool.ApcThreadPool;
import com.dalveren.threadpool.ThreadPoolKind;
import com.dalveren.threadpool.ThreadPoolManager;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * The launch runs its async tasks (among them ShopeeSdkConfigDependOnRouterTask, which brings up the pay
 * SDK and its network client for the log-in pages) on the CPU pool. A user opens a page after the launch;
 * a test waits here until that pool has run what the launch handed it.
 */
public final class LaunchTasks {
    private LaunchTasks() {
    }

    public static void await() {
        RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            if (idle()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        StringBuilder busy = new StringBuilder("the launch's background tasks did not end");
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getName().startsWith(ThreadPoolKind.CPU.name()) && thread.getValue().length > 12) {
                busy.append("\n").append(thread.getKey().getName()).append(':');
                for (int i = 0; i < Math.min(12, thread.getValue().length); i++) {
                    busy.append("\n  at ").append(thread.getValue()[i]);
                }
            }
        }
        System.out.println(busy);
        throw new AssertionError(busy.toString());
    }

    private static boolean idle() {
        Map<Integer, ApcThreadPool> pools = ThreadPoolManager.Holder.INSTANCE.poolsByKind.get(ThreadPoolKind.CPU);
        if (pools == null) {
            return true;
        }
        for (ApcThreadPool pool : pools.values()) {
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
