package com.dalveren.app.pluginbridge

/**
 * Returns the host application's data bridge (its user component's dataBridge()) each time it is invoked.
 */
class BridgeHandlerSupplier(val host: ApplicationHolder) : () -> Any {
    override fun invoke(): Any {
        return host.application.appComponent!!.dataBridge()
    }

}
