/*
 * Builds a new manager on every invoke; the manager's lazy companion property calls it only once.
 */
package com.dalveren.dalnezo

internal object ManagerFactory: () -> ShopeePayManager {
    override fun invoke(): ShopeePayManager {
        return ShopeePayManager()
    }
}
