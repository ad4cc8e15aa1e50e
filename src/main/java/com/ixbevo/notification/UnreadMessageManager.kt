package com.ixbevo.notification

import com.dalveren.sdk.event.SdkEventListener
import com.dalveren.sdk.event.SdkEventData
import com.google.gson.JsonPrimitive
import com.renreren.common.thread.RenrerenThreadPool
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Takes the unread message count from the SDK's "UNREAD_MESSAGE_EVENT" and hands it on to the
 * registered owners (the notification manager).
 */
internal class UnreadMessageManager private constructor() : IntCallbackOwner {

    /** Copy-on-write, so an owner may be added while a count is being handed on. */
    val listeners: MutableList<IntCallbackOwner> = CopyOnWriteArrayList()

    /**
     * Reads the count under the "unread" key, as the message-center response names it. An event
     * without a payload or without that key is ignored. The count is handed on from the pool.
     */
    val unreadListener = SdkEventListener { event ->
        val unread = (event as? SdkEventData)?.data?.get("unread")
        // A count that is not a number (text, an object, a list) is ignored like a missing one.
        val count = (unread as? JsonPrimitive)?.asString?.toIntOrNull()
        if (count != null) {
            RenrerenThreadPool.getInstance().execute(IntCallbackTask(this, count))
        }
    }

    override fun handleCode(code: Int) {
        for (listener in listeners) {
            listener.handleCode(code)
        }
    }

    companion object {
        val instance: UnreadMessageManager by lazy { UnreadMessageManager() }
    }
}
