package com.dalveren.app.network.http.data.noti.model

import com.google.gson.annotations.SerializedName

/**
 * One product of a notification's rich content: its image and, when the product is on sale, the
 * discount percentage with the promotion and original prices.
 */
data class RichContentV2(
    @SerializedName("image") val image: String?,
    @SerializedName("discount") val discount: Long?,
    @SerializedName("promotion_price") val promotionPrice: Long?,
    @SerializedName("original_price") val originalPrice: Long?,
)
