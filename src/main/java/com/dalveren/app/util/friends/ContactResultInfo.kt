/*
 * Value type grouping a nullable request id, a batch size and a force-update flag.
 */
package com.dalveren.app.util.friends

data class ContactResultInfo(
    @JvmField val requestId: String?,
    val batchSize: Int,
    @JvmField val isForceUpdateRelation: Boolean,
)
