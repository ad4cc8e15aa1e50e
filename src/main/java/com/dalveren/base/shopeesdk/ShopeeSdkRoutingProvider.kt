package com.dalveren.base.shopeesdk

import com.dalveren.sdk.routing.ShopeeSdkRoute

/** A plugin's SDK routes that take a given URL. */
interface ShopeeSdkRoutingProvider {
    fun provideRoutes(url: String): List<ShopeeSdkRoute>
}
