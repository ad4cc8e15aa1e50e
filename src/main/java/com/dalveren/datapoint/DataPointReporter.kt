/*
 * Checks the shared event-type strategy before reporting, and passes each accepted data point to
 * ExecutorProxy together with the data-service executor.
 */
package com.dalveren.datapoint

import com.ixtefen.reactpush.v1.load.DispatchRunnable
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.datapoint.model.DataPoint
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

class DataPointReporter : DataPointSink {

    override fun report(dataPoint: DataPoint) {
        // strategy of the data point event type
        val strategy: EventTypeStrategy? = EventTypeStrategyManager.dic[4]
        // A missing strategy counts as disabled, so data points are dropped silently. Key 4 is the
        // same value EncryptedDataPoint returns as its type.
        val enable = strategy != null && strategy.enable
        if (!enable) return
        ExecutorProxy.execute(ExecutorsManager.getDataService(), DispatchRunnable(dataPoint, 8))
    }
}
