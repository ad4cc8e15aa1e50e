package com.dalveren.app.ui.datapoint.sources

import com.dalveren.addon.datapoint.proto.DataPointCallbackRequest

/**
 * Reports the end of a contact upload to the data point's callback: the batch size when all
 * contacts were uploaded, no batch size when the upload failed.
 */
class ContactUploadCallback(private val dataPointCallback: DataPointCallbackRequest.Callback2) {
    fun onUploaded(batchSize: Int) {
        dataPointCallback.onResult(ContactDataPoint(batchSize, true))
    }

    fun onFailed() {
        dataPointCallback.onResult(ContactDataPoint(null, false))
    }
}
