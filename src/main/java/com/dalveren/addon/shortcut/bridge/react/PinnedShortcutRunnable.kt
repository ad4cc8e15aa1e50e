/*
 * Runnable that asks the ShortcutHandler to pin a shortcut for the given activity. It reports the
 * outcome once through the bridge callback: a success carrying whether pinning was supported, or
 * an error.
 */
package com.dalveren.addon.shortcut.bridge.react

import android.app.Activity
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.shortcut.proto.PinnedShortcutRequest
import com.dalveren.addon.shortcut.proto.PinnedShortcutResponse
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

class PinnedShortcutRunnable(
    private val promiseResolver: BridgeCallback<Any>,
    private val helper: ShortcutHelper,
    private val activity: Activity,
    private val shortcutRequest: PinnedShortcutRequest): Runnable {
    override fun run() {
        try {
            val isSupport = helper.provider.pinShortcut(activity, shortcutRequest)
            promiseResolver.resolve(
                BridgeResult2.success(
                    PinnedShortcutResponse(isSupport)
                )
            )
        } catch (t: Throwable) {
            // A throwable without a message still yields an error result, with an empty string as
            // its text.
            val error = t.localizedMessage ?: ""
            promiseResolver.resolve(
                BridgeResult2.error(error)
            )
        }
    }
}
