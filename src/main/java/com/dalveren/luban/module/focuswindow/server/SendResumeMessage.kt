/*
 * Singleton that returns one constant text on every invoke.
 */
package com.dalveren.luban.module.focuswindow.server

internal object SendResumeMessage : Function0<Any> {
    override fun invoke(): Any {
        return "send resume, pause when focus window"
    }
}
