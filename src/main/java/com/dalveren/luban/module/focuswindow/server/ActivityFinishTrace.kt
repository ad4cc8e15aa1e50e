/*
 * Gives the same finish text as its two siblings and keeps a reference to the activity it names.
 */
package com.dalveren.luban.module.focuswindow.server

import android.app.Activity

internal class ActivityFinishTrace(private val activity: Activity) : Function0<Any> {
    override fun invoke(): Any {
        return "${activity.javaClass.simpleName} finish"
    }
}
