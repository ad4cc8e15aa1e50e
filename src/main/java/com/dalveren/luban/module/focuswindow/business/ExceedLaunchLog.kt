package com.dalveren.luban.module.focuswindow.business

/**
 * Fixed text, so one object is reused for every record.
 */
internal object ExceedLaunchLog : Function0<Any> {
    override fun invoke(): Any {
        return "exceed launch times, skip bindService"
    }
}
