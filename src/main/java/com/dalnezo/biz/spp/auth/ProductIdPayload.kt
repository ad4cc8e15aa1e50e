/*
 * Gson body holding a single product_id, which is an empty string when omitted.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

class ProductIdPayload(
    @SerializedName("product_id")
    val productId: String = "",
)
