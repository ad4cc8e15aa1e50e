package com.dalveren.sdk.routing

/** A route that a plugin offers the SDK for a URL (ShopeeSdkRoutingProvider.provideRoutes). */
interface ShopeeSdkRoute
