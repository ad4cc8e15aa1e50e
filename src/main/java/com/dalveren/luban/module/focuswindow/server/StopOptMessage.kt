/*
 * Singleton that returns the constant text "stop opt".
 */
package com.dalveren.luban.module.focuswindow.server

internal object StopOptMessage : Function0<Any> {
    override fun invoke(): Any {
        return "stop opt"
    }
}
