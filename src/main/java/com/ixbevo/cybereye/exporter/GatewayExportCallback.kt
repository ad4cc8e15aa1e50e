/*
 * Receives the outcome of each export POST made by GatewayExporter. On failure it reports the
 * error code and message, on success a short note, and it ignores the response body.
 */
package com.ixbevo.cybereye.exporter

import androidx.core.view.v0
import com.ixbevo.cybereye.network.NetworkListener

class GatewayExportCallback : NetworkListener {
    override fun onFailure(errCode: Int, msg: String) {
        v0.g_3?.e(
            "Cybereye-" + "GatewayExporter",
            "export failed, errCode: $errCode, errMsg: $msg",
            null
        )
    }

    override fun onSuccess(resp: String) {
        v0.g_3?.i(
            "Cybereye-" + "GatewayExporter",
            "export success!"
        )
    }

}
