package com.dalveren.app.ui.home.native_home.page

import com.dalveren.app.spp.bottomtab.SppBottomTabManager

/**
 * Asks the server for the bottom tab config (the manager checks its toggle and the login).
 */
internal object UpdateBottomConfigTask : () -> Unit {
    override fun invoke() {
        SppBottomTabManager.updateConfig()
    }
}
