package com.dalveren.sdk

import com.dalveren.sdk.event.EventBus
import com.dalveren.sdk.modules.SdkModule

/**
 * Entry point of the SDK modules: the host's services (set by SDKManager once it has built them)
 * and the event bus the host and the modules talk over.
 */
object ShopeeSdk {
    @JvmField
    var sdkModule: SdkModule? = null

    private val bus = EventBus()

    /** The host's services; fails when asked before the host has set them. */
    @JvmStatic
    fun registry(): SdkModule = sdkModule ?: throw IllegalStateException("ShopeeSdk is not initialised")

    @JvmStatic
    fun eventBus(): EventBus = bus

    @JvmStatic
    fun getEventBus(): EventBus = bus

    @JvmStatic
    fun getInstance(): EventBus = bus
}
