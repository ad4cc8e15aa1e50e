package com.dalveren.app.data.store.setting

import java.math.BigDecimal
import java.math.MathContext

/**
 * Coin amounts come from the server scaled up by the "coin_multiplier" setting; value() writes an
 * amount as the user sees it (amount / multiplier, without trailing zeros). A multiplier that is not
 * positive gives null, and callers then show the plain number.
 */
class CoinMultiplier(val multiplier: Long) {

    fun value(amount: Long): String? {
        if (multiplier <= 0) {
            return null
        }
        return BigDecimal.valueOf(amount)
            .divide(BigDecimal.valueOf(multiplier), MathContext.DECIMAL64)
            .stripTrailingZeros()
            .toPlainString()
    }
}
