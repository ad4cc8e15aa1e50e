/*
 * Domain record for one issue, tying identifying strings and a match-line count to an optional
 * IssueRangeEntity and to separate optional quick and safe-mode SolutionEntity values.
 */
package com.dalveren.app.safemode.domain.model

data class IssueEntity(
    val id: String,
    val md5: String,
    val msg: String,
    val matchLines: Int,
    val range: IssueRangeEntity?,
    val quickSolution: SolutionEntity?,
    val safeModeSolution: SolutionEntity?,
)
