package com.dalveren.app.ui.cookie

import com.dalveren.app.application.lifecycle.listeners.LifecycleActionTask

object CookieHelper {

    /**
     * The shared cookie sync task (the one CookieFacade runs on its sync executor); LuBanInit runs it
     * once on the IO dispatcher.
     */
    @JvmField
    val cookieTask: Runnable = LifecycleActionTask.cookieSyncTask
}
