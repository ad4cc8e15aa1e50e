/*
 * Has the same single product_id shape as ProductIdPayload and also defaults to empty.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

class ProductIdRequest(
    @SerializedName("product_id")
    val productId: String = "",
)
