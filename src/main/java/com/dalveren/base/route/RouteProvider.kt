package com.dalveren.base.route

import com.dalveren.navigator.routing.AppRoute

/** A plugin's page routes, registered with the app's navigator when the plugin is set up. */
interface RouteProvider {
    fun provideApprlRoutes(): List<AppRoute>
}
