/*
 * Singleton that returns the constant text "startMoveTaskToBackActivity" on each invoke.
 */
package com.dalveren.luban.module.focuswindow.server

internal object MoveTaskToBackMessage : Function0<Any> {
    override fun invoke(): Any {
        return "startMoveTaskToBackActivity"
    }
}
