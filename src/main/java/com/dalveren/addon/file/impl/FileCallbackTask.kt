/*
 * Runs one of four unrelated jobs, chosen by the integer kind. The receiver, the input and the
 * listener are kept in untyped fields and cast back in run(). Kind 0 closes a LogFileHandler
 * reader or writer and clears its id from the handler's maps. Kind 1 asks a ShortcutHelper for a
 * shortcut's status. Kind 2 fetches a nonce from a UserInfoProvider. Any other kind updates a
 * DynamicViewModel's view state. The stored objects must match the kind, or a cast throws before
 * any callback is called.
 */
package com.dalveren.addon.file.impl

import com.google.gson.JsonObject
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileError
import com.dalveren.addon.shortcut.bridge.react.ShortcutHelper
import com.dalveren.addon.shortcut.proto.ShortcutExistResponse
import com.dalveren.addon.userinfo.proto.NonceListener
import com.dalveren.addon.userinfo.proto.ProductIdRequest
import com.dalveren.app.appuser.UserInfoProvider
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.dynamic.activity.viewmodel.DynamicViewModel
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.network.gateway.api.GatewayCallback

class FileCallbackTask: Runnable {
    /**
     * Holds a LogFileHandler for kind 0, a BridgeCallback for kind 1, a UserInfoProvider for kind
     * 2 and a JsonObject for any other kind.
     */
    val target: Any
    /**
     * Holds the file id, the shortcut id, the ProductIdRequest or the DynamicViewModel, depending
     * on kind.
     */
    val argument: Any?
    val callback: Any?
    val kind : Int

    constructor(target: Any, argument: Any, callback: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.callback = callback
    }

    /**
     * Sets kind to 1 and stores the helper in callback and the bridge callback in target; run()
     * reads them back in that crossed order.
     */
    constructor(target: BridgeCallback<Any>, callback: ShortcutHelper, argument: String?) {
        kind = 1
        this.target = target
        this.argument = argument
        this.callback = callback
    }

    override fun run() {
        when (kind) {
            0 -> {
                val thiz = this.target as LogFileHandler
                val id = this.argument as String
                val callback : FileCallback = this.callback as FileCallback
                try {
                    // Ids are random UUIDs created by each open, so a single id sits in only one
                    // of the two maps and readers are checked first.
                    if (thiz.readers.containsKey(id)) {
                        thiz.readers[id]?.close()
                        thiz.readers.remove(id)
                        // Removes the id from the per-file reader set, and drops the set once it
                        // is empty, because OpenFileTask refuses a writer while the name still has
                        // an entry. Example: two readers on a.log give {id1, id2}; closing id1
                        // leaves {id2}, and closing id2 removes a.log.
                        val fileName = thiz.readerFileNames[id]
                        thiz.readerFileNames.remove(id)
                        thiz.readerIdsByFileName[fileName]?.remove(id)
                        if (thiz.readerIdsByFileName[fileName]?.isEmpty() == true) {
                            thiz.readerIdsByFileName.remove(fileName)
                        }
                        callback.onSuccess("Successfully closed FileReader.")
                    } else if (thiz.writers.containsKey(id)) {
                        thiz.writers[id]?.close()
                        thiz.writers.remove(id)
                        val fileName = thiz.writerFileNames[id]
                        thiz.writerFileNames.remove(id)
                        // Freeing the name lets later opens of this file pass the
                        // simultaneous-open checks.
                        thiz.openFileNames.remove(fileName)
                        callback.onSuccess("Successfully closed FileWriter.")
                    } else {
                        val error = FileError.ERROR_INVALID_ID
                        callback.onError(error.errorCode, error.errorMessage)
                    }
                } catch (e: Exception) {
                    val error = FileError.ERROR_CLOSE_FILE
                    callback.onError(error.errorCode, error.errorMessage)
                }
            }
            1 -> {
                val callback = this.target as BridgeCallback<Any>
                val thiz = this.callback as ShortcutHelper
                val shortcutId = this.argument as String?
                try {
                    // The status from the query is wrapped in ShortcutExistResponse; a failure
                    // still resolves, not rejects, and uses an empty message when the throwable
                    // has none.
                    val i = thiz.provider.queryShortcut(shortcutId).status
                    callback.resolve(BridgeResult2.success(ShortcutExistResponse(i)))
                } catch (e: Throwable) {
                    callback.resolve(BridgeResult2.error(e.localizedMessage ?: ""))
                }
            }
            2 -> {
                val thiz = this.target as UserInfoProvider
                val request = this.argument as ProductIdRequest
                val callback = this.callback as NonceListener
                try {
                    // The listener receives the fetched nonce directly, or the throwable if
                    // fetchNonce fails.
                    callback.onSuccess(thiz.fetchNonce(request))
                } catch (ex: Throwable) {
                    callback.onError(ex)
                }
            }
            else -> {
                val thiz = this.target as JsonObject
                val callback = this.callback as GatewayCallback<Any?>?
                val viewModel = this.argument as DynamicViewModel
                SdkUtil.logDebugService("DynamicBaseActivity", "[refreshPageData] onSuccess result: $thiz")
                // ready is cleared even when the early return below is taken.
                viewModel.ready = false
                val viewState = DynamicPageManager.getBizData(viewModel.accessKey)
                // When the model already holds an equal, non-null state, the method returns
                // without calling the callback, so onSuccess fires only for a new or first state.
                if (viewModel.viewState != null && viewModel.viewState == viewState) return
                viewModel.viewState = viewState
                // The callback may be null, and then the new state is stored without notice.
                callback?.onSuccess(viewState.key)
            }
        }
    }
}
