/*
 * Builds the log text for a show refused because showCount exceeds maxShowTimes, reading the limit
 * and page id only when the text is requested.
 */
package com.dalveren.luban.module.litewindow.business

import android.app.Activity
import com.dalveren.luban.module.litewindow.data.LiteWindowConfig

class ShowCountExceededMessage(
    val showCount: Int,
    private val activity: Activity,
) : () -> String {
    override fun invoke(): String {
        return "show liteWindow, $showCount times exceed max show times:${LiteWindowConfig.maxShowTimes.value} in $activity, id:${PageIdResolver.resolvePageId(activity)}, ignore"
    }
}
