package com.dalveren.app.react

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.BaseContext

/**
 * The module context of the React core: a child of the app's module context, made on first use and
 * kept for the process, handed to the React image views.
 */
object ReactCoreContext {
    @Volatile
    private var context: BaseContext? = null

    @JvmStatic
    fun get(): BaseContext = context ?: synchronized(this) {
        context ?: ShopeeApplication.getInstance().moduleContext
            .createContext("react_core", "ReactCore").also { context = it }
    }
}
