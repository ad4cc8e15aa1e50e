/*
 * Reads the secured connection server's JSON from shared config; its default, unlike the others,
 * adds a secured flag.
 */
package com.dalveren.app.data.store.spp

object SecuredConnectionIpInitializer : (() -> String) {
    override fun invoke(): String {
        return SppServerConfig.manager.getConfig(
            "spp_server_ips_config",
            "secured_connection_ip",
            "{\"domain\":\"secure.api.example\",\"port\":\"20443\",\"secured\":1}"
        )
    }
}
