package com.dalveren.datapoint

import com.dalveren.datapoint.model.DataPoint

/**
 * Where the tracker's data-point channel hands each data point (TrackerFactory finds the app's
 * implementation by name and calls [report]).
 */
interface DataPointSink {
    fun report(dataPoint: DataPoint)
}
