package com.dalveren.app.helper

/**
 * A redirect path waiting for the home screen; it wins over the intent's own redirect and is
 * cleared once taken.
 */
object PendingRedirect {
    @JvmField
    var path: String = ""
}
