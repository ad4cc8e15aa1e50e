/*
 * Reports a cold-launch process start cost fixed at construction; for example, 350 gives "cold
 * launch, start process cost 350 ms".
 */
package com.dalveren.luban.module.focuswindow.server

internal class ColdLaunchCostMessage(private val costMs: Long) : Function0<Any> {
    override fun invoke(): Any {
        return "cold launch, start process cost $costMs ms"
    }
}
