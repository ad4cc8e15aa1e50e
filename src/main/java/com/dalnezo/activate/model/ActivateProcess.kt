/*
 * A process entry holding a business data string, a numeric type and a flag for showing it once.
 */
package com.dalnezo.activate.model

import androidx.annotation.Keep

@Keep
data class ActivateProcess(
    val businessData: String,
    val type: Int,
    val isShowOnce: Boolean
)
