package com.dalveren.app.util.friends

/**
 * Value holder; equality compares requestId, subRequestIds contents and the flag.
 */
data class UpdateContactsStartEvent(
    val requestId: String?,
    val subRequestIds: List<String>,
    val isForceUpdateRelation: Boolean,
)
