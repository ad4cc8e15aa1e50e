package com.dalveren.base

import android.app.Application
import com.dalveren.core.context.BaseContext

/**
 * A feature plugin's entry class, created by the plugin registry from its config. A plugin adds
 * what it offers by also implementing the provider interfaces of this package (React packages,
 * web bridges, network managers, lifecycle callbacks).
 */
abstract class BaseProvider {

    /** The application, once init has run. */
    var app: Application? = null

    /** The plugin's own context, handed to the first init; read it only after init. */
    lateinit var pluginContext: BaseContext

    /** Starts the plugin; [context] is the plugin's own context. Hands over to [init] (app). */
    open fun init(app: Application, context: Any?) {
        if (context is BaseContext) {
            pluginContext = context
        }
        init(app)
    }

    /** Starts the plugin with the application alone; does nothing unless the plugin needs it. */
    open fun init(app: Application) {
        this.app = app
    }
}
