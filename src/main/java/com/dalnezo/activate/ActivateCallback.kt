package com.dalnezo.activate

import com.dalnezo.activate.model.ActivateResult

/**
 * Receives the end result of an activation flow started by the app.
 */
interface ActivateCallback {
    fun onActivateResult(activateResult: ActivateResult)
}
