/*
 * Log text for a window show; showCount is the count before this show, so 0 prints 1.
 */
package com.dalveren.luban.module.litewindow.business

import android.app.Activity

class ShowCountMessage(
    private val showCount: Int,
    private val activity: Activity,
) : () -> String {

    override fun invoke(): String =
        "show liteWindow, ${showCount + 1} time in $activity, pageId:${PageIdResolver.resolvePageId(activity)}"
}
