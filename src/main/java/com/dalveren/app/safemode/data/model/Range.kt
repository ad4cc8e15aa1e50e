/*
 * Min and max version bounds, kept as plain strings rather than parsed numbers.
 */
package com.dalveren.app.safemode.data.model

import androidx.annotation.Keep

@Keep
data class Range(
    val min: String,
    val max: String
)
