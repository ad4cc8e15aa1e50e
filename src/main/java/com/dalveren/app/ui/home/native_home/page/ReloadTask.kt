/*
 * Callable that posts a DispatchRunnable, built from the owning NativeHomeView and the constant 4,
 * to the main thread executor, so the work runs later on the main thread.
 */
package com.dalveren.app.ui.home.native_home.page

import com.renreren.common.thread.MainThreadExecutor
import com.facebook.react.util.DispatchRunnable

internal class ReloadTask(private val owner: NativeHomeView) : () -> Unit {
    override fun invoke() {
        with(owner) {
            MainThreadExecutor.post(
                DispatchRunnable(
                    owner,
                    4
                )
            )
        }
    }
}
