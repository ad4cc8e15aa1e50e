package com.dalveren.luban.module.focuswindow.business

/**
 * Fixed text, so one object is reused for every record.
 */
internal object BindStartLog : Function0<Any> {
    override fun invoke(): Any {
        return "start bindService"
    }
}
