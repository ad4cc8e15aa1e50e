package com.dalveren.sdk

import com.dalveren.sdk.event.EventBus
import com.dalveren.sdk.modules.SdkModule
import com.dalveren.sdk.routing.RouteHandler
import com.dalveren.sdk.routing.ShopeeSdkRoute
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Entry point of the SDK modules: the host's services (set by SDKManager once it has built them)
 * and the event bus the host and the modules talk over.
 */
object ShopeeSdk {
    @JvmField
    var sdkModule: SdkModule? = null

    private val bus = EventBus()

    /** The route handlers that plugins offer (SDKManager adds them when the SDK starts). */
    @JvmStatic
    val routers: Lazy<MutableList<ShopeeSdkRoute>> = lazy { CopyOnWriteArrayList<ShopeeSdkRoute>() }

    /** The same handlers, asked in turn for the URLs no page route takes. */
    @JvmStatic
    val routeHandlers: MutableList<RouteHandler> get() = routers.value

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
