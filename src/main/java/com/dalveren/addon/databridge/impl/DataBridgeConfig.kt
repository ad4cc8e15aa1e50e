/*
 * Holds the provider and updater lists. The Builder gathers them through chainable add calls, and
 * @JvmField makes its lists plain public fields for Java callers.
 */
package com.dalveren.addon.databridge.impl

class DataBridgeConfig(
    val providers: List<DataProvider>,
    val updaters: List<BridgeDataSource>,
) {
  class Builder {

    @JvmField
    val updaters = mutableListOf<BridgeDataSource>()
    @JvmField
    val providers = mutableListOf<DataProvider>()

    fun addProvider(provider: DataProvider) = apply { providers += provider }
    fun addUpdater(updater: BridgeDataSource) = apply { updaters += updater }
  }
}
