package com.dalveren.app.ui.home.native_home.page

import com.dalveren.app.startup.LaunchManager
import com.dalveren.app.startup.StartupStage

/**
 * Callable that tells the launch manager the HOMEPAGE_RENDER_END startup stage is reached, each
 * time it is invoked.
 */
internal object RenderEndReporter : () -> Unit {
    override fun invoke() {
        LaunchManager.launch(StartupStage.HOMEPAGE_RENDER_END)
    }
}
