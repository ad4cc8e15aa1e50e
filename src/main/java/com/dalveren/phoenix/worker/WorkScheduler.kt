/*
 * Cancels the unique work named "InnerWork" through the WorkManager instance for the given
 * context. Any Throwable is caught, so a failed lookup or cancel never reaches the caller.
 */
package com.dalveren.phoenix.worker

import android.content.Context
import androidx.work.impl.WorkManagerImpl
import com.ixtefen.reactpush.util.Logger

object WorkScheduler {

    @JvmStatic
    fun cancelSchedule(context: Context) {
        try {
            if (Logger.isDebug) {
                String.format("cancelSchedule")
            }
            WorkManagerImpl.getInstance(context).cancelUniqueWork("InnerWork")
        } catch (e: Throwable) {
            val msg = "enqueueUniquePeriodicWork $e"
            if (Logger.isDebug) {
                String.format(msg)
            }
        }
    }

}
