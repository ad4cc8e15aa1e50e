/*
 * Gson-mapped top-level wrapper whose only field is the list of issues.
 */
package com.dalveren.app.safemode.data.model

import androidx.annotation.Keep

@Keep
data class IssuesDto(
    val issues: List<IssueDto>,
)
