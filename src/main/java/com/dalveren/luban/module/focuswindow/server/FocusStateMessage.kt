/*
 * Combines foreground, status and times, fixed at construction, with
 * FocusWindowServer.resumeState, which is read at invoke time rather than when the instance is
 * built.
 */
package com.dalveren.luban.module.focuswindow.server

internal class FocusStateMessage(
    private val foreground: Boolean,
    private val status: Int,
    private val times: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return "foreground:$foreground status:$status resume:${FocusWindowServer.resumeState} times:$times"
    }
}
