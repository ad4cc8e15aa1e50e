package com.ixbevo.basesdk

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide state of the base SDK's one-time setup: [isInit] is claimed by the first full init,
 * so module injection and network setup run once even when several managers init.
 */
object ShopeePayBaseSDK {
    @JvmField
    val isInit = AtomicBoolean(false)
}
