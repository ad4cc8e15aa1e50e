/*
 * Exposes pinned-shortcut operations to React Native JavaScript. Each @ReactMethod first moves
 * onto the UI thread and checks the caller's reactTag with isMatchingReactTag. It then wraps the
 * Promise in a BridgeCallback and hands it, with the ShortcutHelper, to a task run by
 * ReactThreadUtil.execute. The helper comes from initHelper and wraps the ShortcutHandler given to
 * the constructor. If the base class holds no helper, no task is started.
 */
package com.dalveren.addon.shortcut.bridge.react

import androidx.core.content.res.g
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.file.impl.FileCallbackTask
import com.dalveren.addon.shortcut.ShortcutHandler
import com.dalveren.addon.shortcut.proto.PinnedShortcutRequest
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule
import com.dalveren.react.sdk.util.ReactThreadUtil

@ReactModule(name = RNAppShortcut.MODULE_NAME)
class RNAppShortcut(
    private val provider: ShortcutHandler,
    reactContext: ReactApplicationContext
) : ReactBaseModule<ShortcutHelper>(reactContext) {

    companion object {
        /**
         * JavaScript finds this module by this string, not by the Kotlin class name.
         */
        const val MODULE_NAME = "GAAppShortcut"

        /**
         * Settles a shortcut call whose answer was posted back to the main thread: code 0 resolves
         * the promise with the message as data, any other code with that error and message.
         */
        @JvmStatic
        fun handleShortcutResult(module: RNAppShortcut, code: Int, message: String?, promise: Promise) {
            BridgeCallback<BridgeResult2<String>>(promise).resolve(
                if (code == BridgeResult2.SUCCESS) BridgeResult2.success(message ?: "")
                else BridgeResult2.error(code, message ?: "")
            )
        }
    }

    override fun getName(): String = MODULE_NAME

    /**
     * The activity argument is ignored, so every helper just wraps the handler passed to the
     * constructor.
     */
    override fun initHelper(activity: ReactActivity2?): ShortcutHelper =
        ShortcutHelper(provider)

    @ReactMethod
    fun addPinnedShortcut(reactTag: Int, request: String?, promise: Promise) {
        // The activity and tag checks run on the UI thread. The pinning itself is handed off to
        // ReactThreadUtil inside PinnedShortcutRunnable, which later settles the promise.
        UiThreadUtil.runOnUiThread {
            // With no current activity or a non-matching tag the promise resolves as not
            // initialised; with no helper this returns and the promise is never settled.
            val activity = currentActivity
            if (activity == null || !isMatchingReactTag(reactTag)) {
                BridgeCallback<Any>(promise).resolve(BridgeResult2.notInitialised())
                return@runOnUiThread
            }

            val shortcutRequest =
                JsonHelper.gson.fromJson(
                    request,
                    PinnedShortcutRequest::class.java
                )

            helper?.let {
                val promiseResolver = BridgeCallback<Any>(promise)
                ReactThreadUtil.execute(
                    PinnedShortcutRunnable(
                        promiseResolver,
                        it,
                        activity,
                        shortcutRequest
                    )
                )
            }
        }
    }


    @ReactMethod
    fun isPinnedShortcutExist(
        reactTag: Int,
        shortcutId: String?,
        promise: Promise
    ) {
        UiThreadUtil.runOnUiThread {
            // Unlike addPinnedShortcut, a tag that does not match makes this return without
            // settling the promise.
            if (!isMatchingReactTag(reactTag)) return@runOnUiThread

            helper?.let {
                val promiseResolver = BridgeCallback<Any>(promise)
                // The shortcut ID is passed unchanged to FileCallbackTask, together with the
                // helper and the callback that settles the promise.
                ReactThreadUtil.execute(
                    FileCallbackTask(
                        promiseResolver,
                        it,
                        shortcutId
                    )
                )
            }
        }
    }


    @ReactMethod
    fun isSupportPinnedShortcut(reactTag: Int, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            // This uses the same tag check as isPinnedShortcutExist: a tag that does not match
            // leaves the promise unsettled.
            if (!isMatchingReactTag(reactTag)) return@runOnUiThread

            helper?.let {
                val promiseResolver = BridgeCallback<Any>(promise)
                ReactThreadUtil.execute(
                    g(promiseResolver, it, 3)
                )
            }
        }
    }
}
