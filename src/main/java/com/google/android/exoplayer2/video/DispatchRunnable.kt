/*
 * Runs one of four queued jobs picked by a_5, casting b, c and d to what that job needs. The jobs
 * forward a video input format change, remove AsyncStorage keys and report to a React callback,
 * send one upload slice request, or hand a result to a Brizzi callback. Each instance carries one
 * job's arguments, so the thread or handler it is posted to decides where the job runs.
 */
package com.google.android.exoplayer2.video

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.google.android.exoplayer2.Format
import com.dalveren.addon.asyncstorage.impl.DataStoreAsyncStorage
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceCallback
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceData
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceUploader
import com.dalveren.nfc.brizzi.BrizziRequestCallback
import okhttp3.Request

class DispatchRunnable(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val a_5: Int) : Runnable {

    override fun run() {
        when(a_5) {
            0-> {
                val holder = b as VideoRendererEventListener.EventDispatcher
                val startTimeUs = c as Format
                val timeToRender = d as com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
                // The dispatcher hands the format to its listener on the listener's thread.
                holder.inputFormatChanged(
                        startTimeUs, timeToRender
                )
            }
            1-> {
                val rnKeys = b as ReadableArray
                val callback = c as Callback
                val storage = d as DataStoreAsyncStorage
                // errors stays null only if every key is removed. The first exception stops the
                // loop, keys already removed stay removed, and its message goes back in a map.
                val errors: WritableMap? = try {
                    rnKeys.size().let {
                        for (i in 0 until it) {
                            val key = rnKeys.getString(i)
                            // Null entries in the array are skipped instead of failing the batch.
                            if (key != null) {
                                storage.datastore.remove(key)
                            }
                        }
                    }
                    null
                } catch (e: Exception) {
                    val asyncStorageError = Arguments.createMap()
                    asyncStorageError.putString("message", e.message ?: "")
                    asyncStorageError
                }
                // The callback gets no arguments on success and the error map on failure, so the
                // JS side tells the two apart by argument count.
                if (errors != null) {
                    callback.invoke(errors)
                } else {
                    callback.invoke()
                }
            }
            2-> {
                val sliceUploader = b as SliceUploader
                val sliceData = d as SliceData
                // c is both the request sent here and the one given to SliceCallback, so the
                // response handler sees the same request.
                val call = sliceUploader.mClient.newCall(c as Request)
                call.enqueue(SliceCallback(sliceUploader, sliceData, c))
                // The call is added to calls after it is enqueued, and the logged size includes
                // it.
                sliceUploader.calls.add(call)
                sliceUploader.mLogger.writeLog("debug", "MMSGU_SliceUploader",
                        "SliceUploader", "doSendRequest_onResponse",
                        "send request and call list size + 1:" + sliceUploader.calls.size,
                        Thread.currentThread().name)
            }
            else -> {
                // The callback, type and message may each be null; with no callback the result is
                // dropped.
                val callback = b as BrizziRequestCallback?
                val type = c as Int?
                val message = d as String?

                callback?.onResult(type, message)
            }
        }
    }
}
