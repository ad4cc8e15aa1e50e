package com.dalveren.base

import android.app.Application

/**
 * A feature plugin's entry class, created by the plugin registry from its config. A plugin adds
 * what it offers by also implementing the provider interfaces of this package (React packages,
 * web bridges, network managers, lifecycle callbacks).
 */
abstract class BaseProvider {

    /** Starts the plugin; [context] is the plugin's own context. Hands over to [init] (app). */
    open fun init(app: Application, context: Any?) {
        init(app)
    }

    /** Starts the plugin with the application alone; does nothing unless the plugin needs it. */
    open fun init(app: Application) {
    }
}
