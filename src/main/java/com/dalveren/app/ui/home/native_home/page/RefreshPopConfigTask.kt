package com.dalveren.app.ui.home.native_home.page

/**
 * Asks the popup manager of the home page for its popup config again.
 */
internal class RefreshPopConfigTask(private val owner: NativeHomeView) : () -> Unit {
    override fun invoke() {
        owner.popupManager.requestPopupConfig()
    }
}
