/*
 * Yields "<activity simple name> finish" on each invoke, the same text ActivityFinishLog gives.
 */
package com.dalveren.luban.module.focuswindow.server

import android.app.Activity

internal class ActivityFinishMessage(private val activity: Activity) : Function0<Any> {
    override fun invoke(): Any {
        return "${activity.javaClass.simpleName} finish"
    }
}
