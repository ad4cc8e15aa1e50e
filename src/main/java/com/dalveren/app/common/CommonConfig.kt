package com.dalveren.app.common

import com.dalveren.app.network.tcp.manager.ConnectionType
import com.dalveren.protocol.action.AppType

/**
 * App-wide TCP settings: the app type sent in every packet header and the socket's framing.
 */
object CommonConfig {
    @JvmField
    var appType: AppType = AppType.APP_TYPE_SHOPEEPAY_USER

    @JvmField
    var socketConnType: ConnectionType = ConnectionType.TYPE_MAGIC_COMMAND
}
