/*
 * Writes a core service binder result into a CustomEvent when invoked as a function.
 */
package com.dalveren.luban.report

import com.dalveren.luban.api.custom.CustomEvent

class CoreServiceBinderReport(
    private val code: Int,
    private val time: Long,
    private val detail: String,
    private val status: Int
) : (CustomEvent) -> Unit {

    override fun invoke(eventFunctions: CustomEvent) {
        with(eventFunctions) {
            // Fields go in a fixed order: stage tag, event name, code, time, detail and status,
            // each written as text.
            add("stage22")
            add("core_service_binder_result")
            add(code.toString())
            add(time.toString())
            add(detail)
            add(status.toString())
        }
    }
}
