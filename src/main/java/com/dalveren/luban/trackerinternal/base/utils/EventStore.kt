package com.dalveren.luban.trackerinternal.base.utils

/** Told about each upload of cached events, by the tag of the sending batch. */
interface EventStore {
    fun onStartSendEvents(tag: String)

    fun onSuccessSendEvents(tag: String)

    fun onErrorSendEvents(tag: String, e: Exception)
}
