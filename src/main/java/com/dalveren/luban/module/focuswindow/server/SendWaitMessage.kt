/*
 * Reads the shared Ref.LongRef only when invoked, so writes to its element after construction
 * appear in the text.
 */
package com.dalveren.luban.module.focuswindow.server

import kotlin.jvm.internal.Ref

internal class SendWaitMessage(
    private val waitInfo: Ref.LongRef
) : Function0<Any> {
    override fun invoke(): Any {
        return "send status, wait for ${waitInfo.element} ms before resume"
    }
}
