package com.renreren.support.service.twoFA

/**
 * Holds the log-in that waits for a two-factor check: it is set before the check page opens and
 * taken (then cleared) by the processor that receives the check's result.
 */
object TwoFactorAuthService {
    /** Marks a log-in waiting for the two-factor check. */
    interface Listener

    @JvmField
    var pendingCheck: Listener? = null
}
