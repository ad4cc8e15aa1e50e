package com.dalveren.app.react

import com.dalveren.luban.common.utils.page.PageTrackingHost

/**
 * What the home screen offers the React pages it hosts beyond [ReactHost]: whether a React root
 * still belongs to it, its tab badges and its orientation and full-screen state.
 */
interface ReactModuleHost : PageTrackingHost {
    fun isEnabled(reactTag: Int): Boolean

    fun hasAnyTabBadge(): Boolean

    fun lockPortrait()

    fun isHomeFullscreen(): Boolean
}
