/*
 * Reads FocusWindowServer.backgroundWaitMs when invoked, so the text shows the wait current at
 * that moment.
 */
package com.dalveren.luban.module.focuswindow.server

internal object BackgroundWaitMessage : Function0<Any> {
    override fun invoke(): Any {
        return "background wait for ${FocusWindowServer.backgroundWaitMs} ms before resume"
    }
}
