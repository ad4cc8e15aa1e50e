/*
 * Runs one deferred action as a Runnable. Kind 0 detaches a GestureListener from its activity's
 * DispatchingListener in GestureListenerRegistry and drops that entry once it is empty. Any other
 * kind inserts the payload string into the "event" table through CacheManager. key serves as the
 * registry key or as the row's TYPE.
 */
package com.dalveren.luban.module.fullload.business.gesture

import android.content.ContentValues
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.trackerinternal.TrackerSdk
import com.dalveren.luban.trackerinternal.base.eventHandler.CacheManager

// kind 0 unregisters a gesture listener for the given key, any other kind caches an event row
internal class DeferredActionTask(
    private val key: Int,
    private val payload: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The cast is outside the try, so a kind 0 caller must pass a GestureListener or
                // run() throws ClassCastException.
                val listener = payload as GestureListener
                try {
                    LLog.takeIf { it.isDebug }?.info("FullLoad_GestureManager", "remove gesture listener $listener")
                    val activityListeners = GestureListenerRegistry.activityListeners
                    if (activityListeners.containsKey(key)) {
                        val shouldRemoveActivityListener = activityListeners[key]?.let {
                            it.listeners.remove(listener)
                            // Evaluates to true only when this removal left the entry empty; a
                            // missing entry yields false through the elvis.
                            it.listeners.size == 0
                        } ?: false
                        if (shouldRemoveActivityListener) {
                            activityListeners.remove(key)
                        }
                    }
                } catch (t: Throwable) {}
            }
            else -> {
                val jsonString = payload as String
                try {
                    // With no helper or no writable database, nothing is written and nothing is
                    // logged.
                    val writableDatabase = CacheManager.getHelper()?.writableDatabase
                    if (writableDatabase != null) {
                        val contentValues = ContentValues().apply {
                            put("CREATED_AT", System.currentTimeMillis())
                            put("TYPE", key)
                            put("VALUE", jsonString)
                        }
                        val rowId = writableDatabase.insert("event", null, contentValues)
                        LLog.info("CacheManager", "add type: $key, jsonString: $jsonString, result:$rowId")
                    }
                } catch (e: Exception) {
                    TrackerSdk.getInstance().handler.onError(e)
                }
            }
        }
    }
}
