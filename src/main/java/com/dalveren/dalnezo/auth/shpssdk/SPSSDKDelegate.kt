package com.dalveren.dalnezo.auth.shpssdk

/**
 * What the host's pages ask of the anti-scam check.
 */
object SPSSDKDelegate {

    /**
     * True while the anti-scam check blocks the user because a risky app is installed: the check
     * sets it when it shows the anti-scam screen, and leaving that screen clears it. The host
     * skips scheme and deeplink jumps meanwhile.
     */
    @JvmStatic
    val blocking: Boolean
        get() = AntiScamChecker.sdkReady
}
