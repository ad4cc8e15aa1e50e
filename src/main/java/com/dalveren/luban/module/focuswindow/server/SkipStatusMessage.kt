/*
 * Reports a status skipped because of stop opt, with the status fixed when the instance is built.
 */
package com.dalveren.luban.module.focuswindow.server

internal class SkipStatusMessage(private val status: Int) : Function0<Any> {
    override fun invoke(): Any {
        return "skip status:$status because stop opt"
    }
}
