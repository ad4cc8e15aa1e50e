package com.dalveren.luban.module.launch2.launchtype

import android.os.Message
import android.os.MessageQueue
import java.lang.reflect.Field

/**
 * The hidden fields a launch-type reader walks the main queue with (the queue's head message and
 * each message's next), made accessible once.
 */
object MessageParser {
    @Volatile
    @JvmStatic
    var messagesField: Field? = null
        private set

    @Volatile
    @JvmStatic
    var nextField: Field? = null
        private set

    /** Resolves both fields ahead of the first read; a field that cannot be read stays null. */
    @JvmStatic
    fun prefetch() {
        if (messagesField == null) {
            messagesField = runCatching { MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true } }.getOrNull()
        }
        if (nextField == null) {
            nextField = runCatching { Message::class.java.getDeclaredField("next").apply { isAccessible = true } }.getOrNull()
        }
    }
}
