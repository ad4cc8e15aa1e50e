/*
 * Writes a core service start result into a CustomEvent when invoked as a function.
 */
package com.dalveren.luban.report

import com.dalveren.luban.api.custom.CustomEvent

class CoreServiceStartReport(
    private val code: Int,
    private val time: Long,
    private val detail: String,
    private val success: Boolean
) : (CustomEvent) -> Unit {
    override fun invoke(eventFunctions: CustomEvent) {
        with(eventFunctions) {
            // Fields go in a fixed order: stage tag, event name, code, time, detail and success,
            // each written as text.
            add("stage21")
            add("core_service_start_result")
            add(code.toString())
            add(time.toString())
            add(detail)
            add(success.toString())
        }
    }
}
