/*
 * Runs a data point sync as a WorkManager job. startWork wraps a ReportingRunnable in a future and
 * runs it at once on the calling thread. After the sync returns, the runnable completes the future
 * with success on the UI thread. Stopping the job cancels the background tasks registered under
 * the data point id.
 */
package com.dalveren.app.util.datapoint

import android.content.Context
import android.os.Looper
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.facebook.react.bridge.UiThreadUtil
import com.google.common.util.concurrent.ListenableFuture
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLogCategory
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointSyncManager
import com.dalveren.monitor.trace.TraceLogger
import org.androidannotations.api.BackgroundExecutor

class DataPointService(context: Context, parameters: WorkerParameters) :
    ListenableWorker(context, parameters) {

    /**
     * Always reports success, whatever the sync does; an exception thrown from runSync leaves the
     * future without a result.
     */
    class ReportingRunnable(val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) : Runnable {

        override fun run() {
            // Tracing is only recorded when running on the main thread
            val onMainThread = Looper.getMainLooper() === Looper.myLooper()
            if (onMainThread) {
                TraceLogger.begin(
                    "run",
                    "com/dalveren/app/util/datapoint/DataPointService\$ReportingRunnable",
                    "runnable"
                )
            }
            DataPointSyncManager.INSTANCE.runSync()
            UiThreadUtil.runOnUiThread { completer.set(ListenableWorker.Result.success()) }
            if (onMainThread) {
                TraceLogger.end(
                    "run",
                    "com/dalveren/app/util/datapoint/DataPointService\$ReportingRunnable",
                    "runnable"
                )
            }
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        FzLogCategory.WORK_MANAGER.value()
        // The runnable returned from the resolver serves only as the future's debug label, because
        // the work has already run by the time it is returned.
        return CallbackToFutureAdapter.getFuture<Result> { completer ->
            val runnable = ReportingRunnable(completer)
            runnable.run()
            runnable
        }
    }

    override fun onStopped() {
        // Cancel every background task registered under the data point id
        BackgroundExecutor.cancelAll("datapoint_task", true)
    }
}
