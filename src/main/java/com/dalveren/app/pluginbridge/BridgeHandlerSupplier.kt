package com.dalveren.app.pluginbridge

/**
 * Returns the host application's bridgeHandler() each time it is invoked.
 */
class BridgeHandlerSupplier(val host: ApplicationHolder) : () -> Any {
    override fun invoke(): Any {
        return host.application.instance.bridgeHandler()
    }

}
