/*
 * Stateless singleton that returns the fixed text "exit process" on every invoke.
 */
package com.dalveren.luban.module.focuswindow.server

internal object ExitProcessMessage : Function0<Any> {
    override fun invoke(): Any {
        return "exit process"
    }
}
