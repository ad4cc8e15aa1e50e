package com.renreren.login.dispatch

import android.app.Activity
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.NavigationUtils

/**
 * Opens a link that the food SDK handed to the app (its "url" extra) through the app's
 * navigator, then closes; with no url it only closes.
 */
class FoodLinkActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent?.getStringExtra("url")
        if (!url.isNullOrEmpty()) {
            ShopeeApplication.getInstance().appComponent?.navigator()
                ?.navigate(this, NavigationUtils.fromUrl(url))
        }
        finish()
    }
}
