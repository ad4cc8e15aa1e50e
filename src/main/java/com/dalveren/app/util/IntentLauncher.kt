package com.dalveren.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.app.application.ShopeeApplication
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * The app's connectivity receiver (NetworkClientTask registers it): when the network changes, the
 * shared HTTP client's idle connections, made over the old network, are closed so the next request
 * opens a new one.
 */
class IntentLauncher : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "android.net.conn.CONNECTIVITY_CHANGE") return
        try {
            ShopeeApplication.getInstance().appComponent?.okHttpClient()?.connectionPool?.evictAll()
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
