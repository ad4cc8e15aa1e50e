package com.dalveren.app.ui.auth2

/**
 * Implemented by the auth screens and flows that know where the log-in or sign-up was started
 * from; the source is reported with the flow's tracking and passed on to the next screen.
 */
interface AuthFlowCallbacks {
    val fromSource: String?
}
