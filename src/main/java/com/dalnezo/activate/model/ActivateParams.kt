/*
 * Input to an activation flow: the user's term records, which may be null, and an optional
 * deep-link URL.
 */
package com.dalnezo.activate.model

import androidx.annotation.Keep

@Keep
data class ActivateParams(
    val userTerms: List<UserTerm>?,
    //deeplink跳转的Url
    val deepLinkUrl: String? = null
)
