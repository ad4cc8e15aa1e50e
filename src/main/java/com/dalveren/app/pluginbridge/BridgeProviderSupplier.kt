package com.dalveren.app.pluginbridge

/**
 * Returns the host application's bridgeProvider() each time it is invoked.
 */
class BridgeProviderSupplier(val host: ApplicationHolder) : () -> Any {
    override fun invoke(): Any {
        return host.application.instance.bridgeProvider()
    }

}
