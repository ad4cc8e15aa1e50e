/*
 * Appends a stage tag, a fixed event name and the given value as text to a CustomEvent when
 * invoked.
 */
package com.dalveren.luban.report

import com.dalveren.luban.api.custom.CustomEvent

class DumpSamplingReport(private val value: Int) : (CustomEvent) -> Unit {
    override fun invoke(eventFunctions: CustomEvent) {
        with(eventFunctions) {
            add("stage98_2")
            add("dump_sampling_not_hit_sample")
            add(value.toString())
        }
    }
}
