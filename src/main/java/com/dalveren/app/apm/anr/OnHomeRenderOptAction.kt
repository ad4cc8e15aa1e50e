/*
 * Pairs a config key with an action to run; holds no logic.
 */
package com.dalveren.app.apm.anr

data class OnHomeRenderOptAction(
    val configKey: String,
    val action: () -> Unit
)
