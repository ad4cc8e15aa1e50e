package com.ixbevo.notification

/** Receives the int result codes that the push channel's tasks and callbacks hand back. */
internal interface IntCallbackOwner {
    fun handleCode(code: Int)
}
