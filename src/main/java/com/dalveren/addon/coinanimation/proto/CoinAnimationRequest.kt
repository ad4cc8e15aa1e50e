package com.dalveren.addon.coinanimation.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * The page's request to play the coin animation: how many coins are added and the balance they
 * bring the user to.
 */
data class CoinAnimationRequest(
    @SerializedName("coinsToAdd") private val coinsToAdd: Long,
    @SerializedName("totalCoins") private val totalCoins: Long
) : BaseResponse2() {

    fun coinsToAdd(): Long = coinsToAdd

    fun totalCoins(): Long = totalCoins

    /** Only a positive number of coins can be added. */
    fun hasInvalidCoins(): Boolean = coinsToAdd <= 0
}
