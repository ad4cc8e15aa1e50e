package com.dalveren.sdk.routing

/** A route handler a plugin offers the SDK (ShopeeSdkRoutingProvider.provideRoutes); SDKManager adds it to ShopeeSdk.routers. */
typealias ShopeeSdkRoute = RouteHandler
