/*
 * Data-layer solution with an optional dialog and an optional action, both null when absent.
 */
package com.dalveren.app.safemode.data.model

import androidx.annotation.Keep

@Keep
data class SolutionDto(
    val dialog: DialogDto? = null,
    val action: ActionDto? = null
)
