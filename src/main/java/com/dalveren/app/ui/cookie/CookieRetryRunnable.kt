package com.dalveren.app.ui.cookie

/**
 * The delayed cookie check of CookieDialogManager.scheduleCheck: asks the consent service again
 * through the manager's interactor; nothing runs while no interactor is set.
 */
object CookieRetryRunnable : Runnable {
    override fun run() {
        CookieDialogManager.cookieInteractor?.execute()
    }
}
