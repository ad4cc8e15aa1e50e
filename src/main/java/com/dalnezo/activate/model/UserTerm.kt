/*
 * One user term record: its group id, status code and version number.
 */
package com.dalnezo.activate.model

import androidx.annotation.Keep

@Keep
data class UserTerm(
    val groupId: Int,
    val status: Int,
    val version: Long
)
