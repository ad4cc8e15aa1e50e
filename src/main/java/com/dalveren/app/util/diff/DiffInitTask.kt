package com.dalveren.app.util.diff

import com.dalveren.app.application.ShopeeApplication

/**
 * The local part of a logout, queued by the user id service's pause (the login controller's
 * refreshService): the app's own session data is cleared. The region's logout, which asks for it,
 * runs its restart callback itself, so nothing relaunches here.
 */
class DiffInitTask : Runnable {
    override fun run() {
        ShopeeApplication.getInstance().logout(false)
    }
}
