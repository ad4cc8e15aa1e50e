package com.dalveren.app.ui.auth2;

import com.dalveren.threadpool.ApcThreadPool;
import com.dalveren.threadpool.ThreadPoolKind;
import com.dalveren.threadpool.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * The launch runs its async tasks (among them ShopeeSdkConfigDependOnRouterTask, which brings up the pay
 * SDK and its network client for the log-in pages) on the CPU pool. A user opens a page after the launch;
 * a test waits here until that pool has run what the launch handed it.
 * <p>
 * On Robolectric a preference {@code apply()} waits until every queued preference write is on disk, and the
 * reset after each test drops the queued writes. A launch task of an earlier test that was in that wait when
 * its test ended would wait for ever and keep the pool busy in every later test; such a wait is interrupted
 * here (the wait ends quietly on an interrupt, as on a phone when the write is done).
 */
public final class LaunchTasks {
    private static final String PREFERENCE_WRITE_WAIT = "android.app.SharedPreferencesImpl$EditorImpl$1";

    private LaunchTasks() {
    }

    public static void await() {
        RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            if (idle()) {
                return;
            }
            if (end - System.currentTimeMillis() < 18_000) {
                endLostPreferenceWrites();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // on one line, so that a run's summary names what kept the pool busy
        StringBuilder busy = new StringBuilder("the launch's background tasks did not end; busy:");
        for (Map.Entry<Thread, StackTraceElement[]> thread : launchThreads().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            busy.append(" [").append(thread.getKey().getName()).append("] ").append(stack[0]);
            for (int i = 1, shown = 0; i < stack.length && shown < 4; i++) {
                if (!stack[i].getClassName().matches("(java|jdk|sun|kotlin)\\..*")) {
                    busy.append(" < ").append(stack[i]);
                    shown++;
                }
            }
        }
        throw new AssertionError(busy.toString());
    }

    /** Interrupts the pool's launch tasks that wait for a preference write (called once the pool has stayed busy for two seconds). */
    private static void endLostPreferenceWrites() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : launchThreads().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(PREFERENCE_WRITE_WAIT)) {
                    thread.getKey().interrupt();
                    break;
                }
            }
        }
    }

    /** The pool's threads that run a launch task, with their stacks. */
    private static Map<Thread, StackTraceElement[]> launchThreads() {
        Map<Thread, StackTraceElement[]> found = new HashMap<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (!thread.getKey().getName().startsWith(ThreadPoolKind.CPU.name())) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.dalveren.alpha.shopeetask.TaskRunner")) {
                    found.put(thread.getKey(), thread.getValue());
                    break;
                }
            }
        }
        return found;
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
