/*
 * Domain dialog: a show flag plus nullable title, content and confirm-button text.
 */
package com.dalveren.app.safemode.domain.model

data class DialogEntity(
    val show: Boolean,
    val title: String?,
    val content: String?,
    val confirmText: String?,
)
