/*
 * Returns "<activity simple name> finish", building the text only when invoked.
 */
package com.dalveren.luban.module.focuswindow.server

import android.app.Activity

internal class ActivityFinishLog(private val activity: Activity) : Function0<Any> {
    override fun invoke(): Any {
        return "${activity.javaClass.simpleName} finish"
    }
}
