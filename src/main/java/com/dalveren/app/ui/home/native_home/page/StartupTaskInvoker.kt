/*
 * Function object that, when invoked, schedules template prefetch on the main thread executor.
 */
package com.dalveren.app.ui.home.native_home.page

import com.renreren.common.thread.MainThreadExecutor

object StartupTaskInvoker : Function0<Unit> {
    override fun invoke() {
        MainThreadExecutor.execute(StartupTask.TemplatePrefetch)
    }
}
