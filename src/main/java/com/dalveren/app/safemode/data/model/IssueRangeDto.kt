/*
 * Gson-mapped model of where an issue applies: a regions array plus optional RN and app version
 * ranges read from the JSON keys rn_version and app_version. @Keep holds it through code
 * shrinking. Because a data class compares Array fields by reference, equals and hashCode are
 * written by hand.
 */
package com.dalveren.app.safemode.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IssueRangeDto(
    val regions: Array<String>,
    @SerializedName("rn_version")
    val rnVersions: Range?,
    @SerializedName("app_version")
    val appVersions: Range?,
) {
    // Regions are compared and hashed by content, not by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class here, so the comparison returns false without a separate
        // null check.
        if (javaClass != other?.javaClass) return false

        other as IssueRangeDto

        // contentEquals checks elements pairwise in order, so the same regions listed in a
        // different order make two ranges unequal.
        if (!regions.contentEquals(other.regions)) return false
        if (rnVersions != other.rnVersions) return false
        if (appVersions != other.appVersions) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeding with contentHashCode keeps the hash consistent with contentEquals above, so two
        // distinct arrays holding the same strings give equal hashes.
        var result = regions.contentHashCode()
        // A null range adds 0, so two instances with equal regions and both ranges null still hash
        // alike, matching equals.
        result = 31 * result + (rnVersions?.hashCode() ?: 0)
        result = 31 * result + (appVersions?.hashCode() ?: 0)
        return result
    }
}
