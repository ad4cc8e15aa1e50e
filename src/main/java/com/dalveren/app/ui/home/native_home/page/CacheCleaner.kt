/*
 * A no-argument callable that hands the cache cleanup background task to the async executor, but
 * only while the android_remove_okhttp_cache_dir toggle is on; otherwise it does nothing.
 */
package com.dalveren.app.ui.home.native_home.page

import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.domain.interactor.util.BackgroundInitTask
import com.dalveren.app.util.featuretoggle.FeatureToggle2

internal object CacheCleaner : () -> Unit {
    override fun invoke() {
        if (FeatureToggle2.isEnabled("android_remove_okhttp_cache_dir")) {
            AsyncExecutor.execute(BackgroundInitTask.CACHE_CLEANUP)
        }
    }
}
