package com.dalveren.app.pluginbridge

/**
 * Returns the host application's data bridge add-on (its user component's dataBridgeService()) each time it is invoked.
 */
class BridgeProviderSupplier(val host: ApplicationHolder) : () -> Any {
    override fun invoke(): Any {
        return host.application.appComponent!!.dataBridgeService()
    }

}
