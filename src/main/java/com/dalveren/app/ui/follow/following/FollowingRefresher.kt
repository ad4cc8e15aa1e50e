package com.dalveren.app.ui.follow.following

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.AppUserComponentImpl
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor

/**
 * Refreshes the signed-in user's contact ("following") list: [refreshTask] asks the user
 * component's FollowingStore, off the main thread, for the contacts changed since the last refresh
 * of this process (all of them the first time). Without a user component it does nothing.
 */
object FollowingRefresher {
    /** Epoch seconds of the last refresh asked for; 0 before the first. */
    @Volatile
    @JvmStatic
    var lastRefreshTime = 0L
        private set

    @JvmField
    val refreshTask = Runnable {
        val component = ShopeeApplication.getInstance().appComponent as? AppUserComponentImpl ?: return@Runnable
        val since = lastRefreshTime
        lastRefreshTime = System.currentTimeMillis() / 1000
        AsyncExecutor.execute(Runnable { component.followingHelper.get().syncUpdatedContacts(since, null) })
    }
}
