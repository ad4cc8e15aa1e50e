/*
 * Reads the file server entry's JSON from the shared config manager, with a built-in
 * domain-and-port default.
 */
package com.dalveren.app.data.store.spp

object FileIpInitializer : (() -> String) {
    override fun invoke(): String {
        return SppServerConfig.manager.getConfig(
            "spp_server_ips_config",
            "file_ip",
            "{\"domain\":\"f.example\",\"port\":\"18080\"}"
        )
    }
}
