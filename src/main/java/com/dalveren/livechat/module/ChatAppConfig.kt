/*
 * Mutable chat app identity served through ChatAppInfoProvider.
 */
package com.dalveren.livechat.module

import com.dalveren.livechat.chatcommon.interfaces.ChatAppInfoProvider
import com.dalveren.livechat.chatcommon.proto.ApplicationInfo

internal class ChatAppConfig : ChatAppInfoProvider {
    @get:JvmName("appNameValue")
    var appName: String? = null
    var appTag = ""
    var displayName: String? = null
    /**
     * Returns displayName, not appName, whose getter JvmName avoids a clash with this method.
     */
    override fun getAppName(): String {
        return displayName ?: ""
    }

    override fun getApplicationInfo(): ApplicationInfo {
        return applicationInfo
    }

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    @get:JvmName("applicationInfoValue")
    lateinit var applicationInfo: ApplicationInfo
}
