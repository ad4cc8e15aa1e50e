package com.dalveren.app.util.friends

/**
 * Plain value holder; equality compares all three fields.
 */
data class ContactResultInfo(
    val requestId: String?,
    val batchSize: Int,
    val isForceUpdateRelation: Boolean,
)
