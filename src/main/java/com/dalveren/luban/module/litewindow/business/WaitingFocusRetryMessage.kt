/*
 * Log text for a scheduled re-add; showAgainDelay is read whenever the text is built.
 */
package com.dalveren.luban.module.litewindow.business

import com.dalveren.luban.module.litewindow.data.LiteWindowConfig

object WaitingFocusRetryMessage : () -> String {
    override fun invoke(): String {
        return "waiting for Activity focus, will add window again after:${LiteWindowConfig.showAgainDelay.value}ms"
    }
}
