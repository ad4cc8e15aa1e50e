/*
 * Puts the activity class's simple name, without its package, before "try to resume".
 */
package com.dalveren.luban.module.focuswindow.server

import android.app.Activity

internal class ResumeAttemptMessage(private val activityClass: Class<out Activity>) : Function0<Any> {
    override fun invoke(): Any {
        return "${activityClass.simpleName} try to resume"
    }
}
