/*
 * Periodic suspendable task that logs the current time and has ExtraInfoCollector update its data.
 * It repeats every 30 seconds and reports itself as always enabled.
 */
package com.dalveren.luban.common.utils.extra;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.threads.PeriodicTask;
import com.dalveren.luban.threads.SuspendTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;

public final class ExtraInfoTracker implements SuspendTask, PeriodicTask {

    @Override
    public final Object run(@NotNull Continuation<? super Unit> continuation) {
        LLog.INSTANCE.debug("ExtraInfoTracker", "update time at " + System.currentTimeMillis());
        Object obj = ExtraInfoCollector.update(ExtraInfoCollector.INSTANCE, continuation);
        // Returning the suspension marker tells the coroutine caller that the update has not
        // finished and that the continuation will be resumed later. Otherwise the run ends at once
        // with Unit.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final boolean isRepeatable() {
        return true;
    }

    @Override
    public final long getIntervalMillis() {
        return 30000L;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
