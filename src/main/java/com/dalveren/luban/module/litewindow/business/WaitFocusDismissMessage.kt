/*
 * Fixed log text for a focus wait stopped because of a dismiss.
 */
package com.dalveren.luban.module.litewindow.business

object WaitFocusDismissMessage: () -> String {
    override fun invoke(): String {
        return "waitForActivityFocus, stop monitor, reason:dismiss"
    }

}
