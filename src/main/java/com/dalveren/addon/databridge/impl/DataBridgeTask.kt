/*
 * The three untyped fields are cast to whatever the chosen branch needs, so callers must pair each
 * type with matching objects or the cast throws. Type 0 answers a data request from the handler's
 * updaters, 1 starts media browsing, 2 passes a folder preview response to its processor, and
 * every other value registers an event listener.
 */
package com.dalveren.addon.databridge.impl

import com.facebook.react.bridge.Promise
import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.mediabrowser.bridge.react.RNMediaBrowserModule
import com.dalveren.app.data.DataBridgeHandler
import com.dalveren.app.network.http.data.ActionGetFolderPreview
import com.dalveren.app.network.http.data.noti.ResponseActionGetFolderPreviewV4
import com.dalveren.app.network.processors.action.FolderPreviewProcessor
import com.dalveren.sdk.event.EventBus
import com.dalveren.sdk.event.SdkEventListener
import java.lang.ref.WeakReference

// Runs one of several deferred actions, chosen by [type].
class DataBridgeTask(
    val target: Any?,
    val argument: Any?,
    val payload: Any?,
    val type: Int,
) : Runnable {
  override fun run() {
    when (type) {
      0 -> {
        val target = target as DataBridge.Callback2
        val argument = argument as DataBridgeHandler
        val payload = payload as DataBridgeRequest
        val bridgeHelper = argument.bridgeHelper
        // The first updater whose isSupported accepts the key is used. No match gives Failure 404,
        // and a match whose payload returns null gives Failure 405.
        val result = bridgeHelper.updaters.let { list ->
          val updater = list.find { it.isSupported(payload.key) }
          if (updater == null) {
            DataBridgeResult.Failure(404, "DataBridgeHelper.update(): No such key")
          } else {
            updater.payload(payload.data)
                ?.let { jsonElement ->
                  DataBridgeResult.Success(jsonElement)
                }
                ?: DataBridgeResult.Failure(405, "DataBridgeHelper.update(): No such data")
          }
        }
        target.onResult(result)
      }
      1 -> {
        // The promise and data may be null; the module may not.
        RNMediaBrowserModule.startBrowsingInternal(target as Promise?, argument as String?, payload as RNMediaBrowserModule)
      }
      2 -> {
        val processor = target as FolderPreviewProcessor
        // Only the legacyResponse of the V4 response is forwarded. The argument may be null, but
        // the payload must not be.
        processor.handleResponse(argument as ActionGetFolderPreview?, (payload as ResponseActionGetFolderPreviewV4).legacyResponse)
      }
      else -> {
        val eventBus = target as EventBus
        val eventName = argument as String?
        val listener = payload as SdkEventListener
        val eventListeners = eventBus.listeners[eventName] ?: ArrayList()
        // Only register the listener once per event
        if (eventBus.indexOfListener(eventListeners, listener) == -1) {
          // The bus holds the listener weakly, so registering it does not stop it from being
          // garbage collected.
          eventListeners.add(WeakReference(listener))
        }
        // Writing the list back is what stores a newly created list for an event that had no
        // listeners yet.
        eventBus.listeners[eventName] = eventListeners
      }
    }
  }
}
