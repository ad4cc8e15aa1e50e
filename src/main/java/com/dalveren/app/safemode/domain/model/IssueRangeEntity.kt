/*
 * Domain counterpart of the range model that reuses the data-layer Range for its version bounds.
 * Like the DTO, it needs hand-written equals and hashCode because its regions field is an Array.
 */
package com.dalveren.app.safemode.domain.model

import com.dalveren.app.safemode.data.model.Range

data class IssueRangeEntity(
    val regions: Array<String>,
    val rnVersions: Range?,
    val appVersions: Range?,
) {
    // Regions are compared and hashed by content, not by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IssueRangeEntity

        // The comparison is order-sensitive, so ["a","b"] and ["b","a"] are not equal.
        if (!regions.contentEquals(other.regions)) return false
        if (rnVersions != other.rnVersions) return false
        if (appVersions != other.appVersions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = regions.contentHashCode()
        // Multiplying by 31 before each add makes field order count, so swapping the two ranges
        // usually changes the hash.
        result = 31 * result + (rnVersions?.hashCode() ?: 0)
        result = 31 * result + (appVersions?.hashCode() ?: 0)
        return result
    }
}
