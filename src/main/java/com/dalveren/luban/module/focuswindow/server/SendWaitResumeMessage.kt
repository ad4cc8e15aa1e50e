/*
 * Gives the same text as SendWaitMessage; because the LongRef is shared, the wait shown is
 * whatever the element holds at invoke time.
 */
package com.dalveren.luban.module.focuswindow.server

import kotlin.jvm.internal.Ref

internal class SendWaitResumeMessage(
    private val waitInfo: Ref.LongRef
) : Function0<Any> {
    override fun invoke(): Any {
        return "send status, wait for ${waitInfo.element} ms before resume"
    }
}
