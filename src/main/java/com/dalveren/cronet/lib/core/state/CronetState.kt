package com.dalveren.cronet.lib.core.state

import com.dalveren.cronet.config.CronetConfiguration
import com.dalveren.cronet.lib.CronetManager
import org.chromium.net.CronetEngine

/** What the Cronet service reads of the engine's state; it all lives in CronetManager. */
object CronetState {
    @JvmStatic
    val engine: CronetEngine?
        get() = CronetManager.Holder.instance.engine

    /** Cronet is in use once the engine has been built and initialised. */
    @JvmStatic
    val enabled: Boolean
        get() = CronetManager.Holder.instance.initialized && engine != null

    @JvmStatic
    val configuration: CronetConfiguration?
        get() = CronetManager.Holder.instance.configuration
}
