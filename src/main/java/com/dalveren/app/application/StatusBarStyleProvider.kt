package com.dalveren.app.application

import android.app.Activity
import android.os.Build
import android.view.View
import com.dalveren.addon.statusbar.StatusBarProvider
import com.dalveren.addon.statusbar.proto.StatusBarStyleRequest

/**
 * Applies the status bar style a web page asks for: style 1 draws light icons (for dark pages),
 * any other style dark icons (for light pages). Runs on the page's UI thread.
 */
class StatusBarStyleProvider : StatusBarProvider {
    override fun configureStatusBarStyle(activity: Activity, request: StatusBarStyleRequest) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        activity.runOnUiThread {
            val decorView = activity.window.decorView
            val flags = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (request.style == STYLE_LIGHT_CONTENT) {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    companion object {
        const val STYLE_LIGHT_CONTENT = 1
    }
}
