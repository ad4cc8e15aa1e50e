package com.dalveren.arch.network.factory

import javax.net.ssl.SSLSocket

/**
 * A socket that connected, with the HttpDNS address it connected to.
 */
class ConnectedSocket(val socket: SSLSocket, val ip: String)
