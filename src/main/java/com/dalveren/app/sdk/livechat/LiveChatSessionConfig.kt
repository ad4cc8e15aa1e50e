package com.dalveren.app.sdk.livechat

import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.livechat.chatcommon.proto.ApplicationInfo

/**
 * What the live chat is told of the app and its user when it starts: the app's country,
 * environment, version and language from the SDK's application module (empty before it is set),
 * and the signed-in user's id.
 */
class LiveChatSessionConfig {
    fun applicationInfo(): ApplicationInfo {
        val app = LiveChatHelper.getSdkApplication()
        return ApplicationInfo(
            app?.country ?: "",
            app?.environment ?: "",
            app?.versionName ?: "",
            app?.language ?: ""
        )
    }

    fun userId(): String = AppManager.getUserId()
}
