/*
 * Log text for the first focus wait; focusDelay is read when the text is built.
 */
package com.dalveren.luban.module.litewindow.business

import com.dalveren.luban.module.litewindow.data.LiteWindowConfig

object WaitingFocusStartMessage : () -> String {
    override fun invoke() =
        "start waiting for Activity focus, will add window after:${LiteWindowConfig.focusDelay.value}ms"
}
