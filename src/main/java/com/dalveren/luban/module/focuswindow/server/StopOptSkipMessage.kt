/*
 * Gives the same skip text as SkipStatusMessage for the status passed in.
 */
package com.dalveren.luban.module.focuswindow.server

internal class StopOptSkipMessage(private val status: Int) : Function0<Any> {
    override fun invoke(): Any {
        return "skip status:$status because stop opt"
    }
}
