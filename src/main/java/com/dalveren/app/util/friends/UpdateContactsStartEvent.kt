/*
 * Value type grouping a nullable request id, sub-request ids and a force-update flag.
 */
package com.dalveren.app.util.friends

data class UpdateContactsStartEvent(
    @JvmField val requestId: String?,
    @JvmField val subRequestIds: List<String>,
    @JvmField val isForceUpdateRelation: Boolean,
)
