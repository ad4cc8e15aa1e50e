/*
 * Throttles download progress per URL key before passing it to the listener registered for that
 * key. Updates that stay inside the listener's granularity step are dropped. INSTANCE is the
 * shared notifier that ProgressInterceptor feeds.
 */
package com.dalveren.sz.bizcommon.utils.imageloader

import com.dalveren.sz.bizcommon.rn.fastimage.FastImageProgressListener
import java.util.HashMap
import java.util.WeakHashMap

class ImageProgressNotifier : ImageUploadProgressListener {
    /**
     * Weak keys let an entry disappear once its key string is no longer referenced elsewhere.
     */
    val listeners = WeakHashMap<String, FastImageProgressListener>()
    val lastGranularityByKey = HashMap<String, Long>()

    override fun onProgress(key: String, bytesRead: Long, totalBytes: Long) {
        val listener = listeners[key] ?: return

        // Completion unregisters the key, but the listener fetched above still gets this final
        // call.
        if (totalBytes <= bytesRead) {
            removeKey(key)
        }

        val granularityPercentage = listener.granularityPercentage
        var shouldDispatch = true

        // Zero granularity, zero bytes and completion always dispatch. Example: with granularity
        // 10, 25 of 100 bytes gives step 2 and is sent, 29 bytes is still step 2 and is skipped,
        // and 30 gives step 3 and is sent.
        if (granularityPercentage != 0F && bytesRead != 0L && totalBytes != bytesRead) {
            val percentage = (bytesRead * 100.0f / totalBytes)
            val currentGranularity = (percentage / granularityPercentage).toLong()

            if (lastGranularityByKey[key] == null || currentGranularity != lastGranularityByKey[key]) {
                lastGranularityByKey[key] = currentGranularity
            } else {
                shouldDispatch = false
            }
        }
        if (shouldDispatch) {
            listener.onProgress(key, bytesRead, totalBytes)
        }
    }

    fun removeKey(key: String) {
        listeners.remove(key)
        lastGranularityByKey.remove(key)
    }

    companion object {
        val INSTANCE = ImageProgressNotifier()
    }
}
