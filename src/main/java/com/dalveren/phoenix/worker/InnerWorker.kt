/*
 * Defines a WorkManager task whose doWork does no work and always reports success, so each run
 * finishes at once as successful.
 */
package com.dalveren.phoenix.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixtefen.reactpush.util.Logger

class InnerWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        if (Logger.isDebug) {
            String.format("doWork")
        }
        return Result.success()
    }


}
