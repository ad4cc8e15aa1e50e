package com.dalveren.app.sdk.livechat

import android.app.Application
import android.content.Context

/**
 * Holds the context the live chat's bridges to React and web pages are built on: the
 * application's.
 */
class LiveChatBridgeProvider(app: Application) {
    val appContext: Context = app.applicationContext
}
