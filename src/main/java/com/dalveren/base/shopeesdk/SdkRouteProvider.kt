package com.dalveren.base.shopeesdk

import com.dalveren.sdk.routing.RouteHandler

/**
 * A plugin's handlers for the URLs that no page route takes; [unavailableMessage] is the text a
 * handler shows when the function it stands for can't be used.
 */
interface SdkRouteProvider {
    fun provideRouteHandlers(unavailableMessage: String): List<RouteHandler>
}
