package com.dalveren.app.safemode.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * This entity represents the issue and its solutions.
 * @param id             ID of the issue.
 * @param msg            Message describing the issue.
 * @param md5            MD5 checksum of the issue.
 * @param matchLines     Number of lines to match.
 * @param range          Regions and version ranges the issue applies to.
 * @param quickSolution  Solution applied as a quick fix.
 * @param safeModeSolution Solution applied in safe mode.
 */
@Keep
data class IssueDto(
        val id: String,
        val md5: String,
        val msg: String,
        val matchLines: Int,
        @SerializedName("range") val range: IssueRangeDto? = null,
        @SerializedName("quick_solution") val quickSolution: SolutionDto? = null,
        @SerializedName("safemode") val safeModeSolution: SolutionDto? = null
)
