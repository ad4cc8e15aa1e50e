package com.ixbevo.addons.common.sdkinfo

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.model.ConfigResponse
import com.ixbevo.basesdk.util.ExecutorUtil

class GrayscaleStatusModule(context: Context): BridgeHandler<Void, ConfigResponse>(
    context,
    Void::class.java,
    ConfigResponse::class.java
) {
    override fun getModuleName(): String = "sppGrayscaleStatus"

    /**
     * Input is Void, so data carries nothing and is ignored.
     */
    override fun onBridgeCalled(data: Void?) {
        // The config is read on the SDK sub-thread. The result is dropped when no web promise is set.
        ExecutorUtil.runOnSubThread({
            BaseSdk.getInstance().getConfig().let {
                webPromise?.resolve(it)
            }
        })
    }
}
