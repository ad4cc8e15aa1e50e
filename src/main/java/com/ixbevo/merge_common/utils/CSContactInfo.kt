/*
 * Support contact choice: a type selector plus a url and a phone, all empty by default.
 */
package com.ixbevo.merge_common.utils

import androidx.annotation.Keep

@Keep
data class CSContactInfo(
    @Keep
    val type: String = "",
    @Keep
    val url: String = "",
    @Keep
    val phone: String = "",
)
