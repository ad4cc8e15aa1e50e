/*
 * Callable that, from any calling thread, posts the following refresher's shared refresh task to
 * the main thread executor.
 */
package com.dalveren.app.ui.home.native_home.page

import com.renreren.common.thread.MainThreadExecutor
import com.dalveren.app.ui.follow.following.FollowingRefresher

internal object FollowingTask : () -> Unit {
    override fun invoke() {
        MainThreadExecutor.post(FollowingRefresher.refreshTask)
    }
}
