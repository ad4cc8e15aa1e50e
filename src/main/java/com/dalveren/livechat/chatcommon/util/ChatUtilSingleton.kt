package com.dalveren.livechat.chatcommon.util

/**
 * The chat module's shared util instance; callers create it once, under a lock on this class,
 * the first time they need it.
 */
class ChatUtilSingleton {
    companion object {
        @JvmStatic
        @Volatile
        var instance: ChatUtilSingleton? = null
    }
}
