package com.dalveren.app.util

import android.app.Activity
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.NavigationUtils

/**
 * Opens a link through the app's navigator, which picks the page (web or native) that the url
 * names. Nothing happens before a user component exists.
 */
object UrlRouter {
    @JvmStatic
    fun open(activity: Activity, url: String) {
        ShopeeApplication.getInstance().appComponent?.navigator()
            ?.navigate(activity, NavigationUtils.fromUrl(url))
    }
}
