package androidx.core.content.res

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.shortcut.bridge.react.ShortcutHelper
import com.dalveren.addon.shortcut.proto.PinnedShortcutResponse
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.ixbevo.network.gateway.api.GatewayCallback

/**
 * Runnable whose job is chosen by [kind]; [target] and [argument] are cast per job when run.
 * 3: answers isSupportPinnedShortcut from the shortcut handler. 10 and 11: hand a gateway reply to
 * its callback on the thread that runs this.
 */
class g(@JvmField val target: Any?, @JvmField val argument: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as BridgeCallback<Any>
                val helper = argument as ShortcutHelper
                try {
                    callback.resolve(BridgeResult2.success(PinnedShortcutResponse(helper.provider.isSupported)))
                } catch (t: Throwable) {
                    callback.resolve(BridgeResult2.error(t.localizedMessage ?: ""))
                }
            }
            10, 11 -> {
                @Suppress("UNCHECKED_CAST")
                (target as GatewayCallback<Any?>).onSuccess(argument)
            }
        }
    }
}
