package com.dalveren.app.util

import com.dalveren.cookiesmanager.CookieFacade

/** The cookie sync's state: the cookie facade, reached on first use. */
object CookieSyncUtil {
    @JvmField
    val lazyState: Lazy<CookieFacade> = lazy { CookieFacade }
}
