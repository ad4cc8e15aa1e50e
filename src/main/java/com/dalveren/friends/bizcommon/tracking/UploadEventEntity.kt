/*
 * Page and target fields a provider returns for one tracking key.
 */
package com.dalveren.friends.bizcommon.tracking

import androidx.annotation.Keep

@Keep
data class UploadEventEntity(
    val page_id: String,
    val page_type: String,
    val operation: String,
    val page_section: String,
    val target_type: String
)
