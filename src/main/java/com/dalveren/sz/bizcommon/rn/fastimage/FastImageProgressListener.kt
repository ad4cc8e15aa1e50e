package com.dalveren.sz.bizcommon.rn.fastimage

/**
 * Told of an image download's progress. granularityPercentage is the step, in percent, below
 * which progress is not reported again; 0 reports every read.
 */
interface FastImageProgressListener {
    val granularityPercentage: Float

    fun onProgress(key: String, bytesRead: Long, expectedLength: Long)
}
