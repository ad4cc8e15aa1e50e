package com.dalnezo.activate.core

import com.dalnezo.activate.model.ActivateResult

/**
 * Takes the result of a running flow and hands it on (see ResultDispatcher).
 */
interface ActivateFlowCallback {
    fun onResult(result: ActivateResult)
}
