/*
 * Holds a step's own error code and message, carried inside an ActivateResult.
 */
package com.dalnezo.activate.core.step

data class ActivateStepResult(
    val code: Int,
    val msg: String
)
