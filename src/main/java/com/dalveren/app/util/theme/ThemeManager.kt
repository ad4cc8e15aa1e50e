package com.dalveren.app.util.theme

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.dalveren.app.ui.base.PageContainer

/**
 * The status bar of the app's pages. The home page ("home" tab) draws its own header under a
 * transparent status bar with light icons; every other tab, and pages with an action bar, get a
 * white status bar with dark icons above their content.
 */
class ThemeManager private constructor() {

    /** Lets the page's content draw under a transparent status bar. */
    fun applyTheme(activity: Activity) {
        val window = activity.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    /** A scanner or dynamic page: full-screen content under a transparent bar with light icons. */
    fun setupContentViewStatubarTheme(activity: Activity) {
        applyTheme(activity)
        setLightIcons(activity, true)
    }

    /** The theme of the bottom tab named [key]. */
    fun applyTabTheme(activity: Activity, key: String?) {
        applyTheme(activity)
        setLightIcons(activity, key == HOME_TAB)
    }

    /** A tab shown under an action bar: dark icons on white; a missing container changes nothing else. */
    fun applyActionBarTheme(activity: Activity, container: PageContainer?) {
        applyTheme(activity)
        setLightIcons(activity, false)
        container?.actionView?.setPadding(0, getStatusBarHeight(activity), 0, 0)
    }

    /** The system status bar height in pixels; 0 where the platform names none. */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    private fun setLightIcons(activity: Activity, lightIcons: Boolean) {
        val decorView = activity.window?.decorView ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val flags = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (lightIcons) {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    companion object {
        const val HOME_TAB = "home"

        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance
    }
}
