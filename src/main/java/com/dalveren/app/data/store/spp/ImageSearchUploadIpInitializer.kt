/*
 * Reads the image search upload server's JSON from shared config; its default matches the file
 * server's.
 */
package com.dalveren.app.data.store.spp

object ImageSearchUploadIpInitializer : (() -> String) {
    override fun invoke(): String {
        return SppServerConfig.manager.getConfig(
            "spp_server_ips_config",
            "image_search_upload_ip",
            "{\"domain\":\"f.example\",\"port\":\"18080\"}"
        )
    }
}
