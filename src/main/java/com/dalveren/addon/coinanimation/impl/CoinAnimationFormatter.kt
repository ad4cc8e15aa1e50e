package com.dalveren.addon.coinanimation.impl

/**
 * Writes coin amounts the way the app shows them, through the app's converter; an amount the
 * converter cannot write is shown as its plain number.
 */
class CoinAnimationFormatter(private val converter: Converter) {

    fun format(amount: Long): String = converter.convertCoins(amount) ?: amount.toString()

    interface Converter {
        fun convertCoins(amount: Long): String?
    }
}
