/*
 * Holds whether a dialog shows, plus its nullable title, content and confirm text.
 */
package com.dalveren.app.safemode.data.model

import androidx.annotation.Keep

@Keep
data class DialogDto(
        val show: Boolean,
        val title:String?,
        val content:String?,
        val confirmText: String?
)
