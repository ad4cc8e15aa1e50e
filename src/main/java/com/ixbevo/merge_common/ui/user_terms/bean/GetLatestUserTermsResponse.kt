/*
 * Gson response body that carries the latest term groups under the term_groups key.
 */
package com.ixbevo.merge_common.ui.user_terms.bean

data class GetLatestUserTermsResponse(
    @com.google.gson.annotations.SerializedName("term_groups") val termGroups: List<UserTermGroupLocal>
)
