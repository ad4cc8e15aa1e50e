package com.dalveren.luban.module.focuswindow.business

/**
 * Fixed text, so one object is reused for every record.
 */
internal object FileErrorLog : Function0<Any> {
    override fun invoke(): Any {
        return "get focus window file failed"
    }
}
