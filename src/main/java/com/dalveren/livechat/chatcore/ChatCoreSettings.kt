package com.dalveren.livechat.chatcore

import android.app.Application

/** The chat core's settings from the host: its application and the language the chat is shown in. */
object ChatCoreSettings {
    @Volatile
    @JvmStatic
    var application: Application? = null

    @Volatile
    @JvmStatic
    var language: String? = null
}
