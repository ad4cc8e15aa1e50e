/*
 * Wraps another SSLSocketFactory so that each socket it creates that is an SSLSocket carries one
 * fixed SNI server name. Every createSocket overload passes its arguments unchanged to the wrapped
 * factory and then runs the result through applySni. The default and supported cipher suite lists
 * come straight from the wrapped factory.
 */
package com.ixbevo.tcp.tls

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class SniSocketFactory(
    private val serverName: String,
    private val socketFactory: SSLSocketFactory
) : SSLSocketFactory() {
    override fun createSocket(): Socket  = socketFactory.createSocket().applySni()

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        socketFactory.createSocket(s,host,port, autoClose).applySni()

    override fun createSocket(host: String?, port: Int): Socket = socketFactory.createSocket(host,port).applySni()

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        socketFactory.createSocket(host, port, localHost,localPort).applySni()

    override fun createSocket(host: InetAddress?, port: Int): Socket = socketFactory.createSocket(host,port).applySni()

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        socketFactory.createSocket(address, port, localAddress, localPort).applySni()

    override fun getDefaultCipherSuites(): Array<out String>  = socketFactory.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<out String> = socketFactory.supportedCipherSuites

    /**
     * Replaces any server names already set with serverName alone. The parameters are read,
     * changed and set back because the object from sslParameters is a copy, and editing it alone
     * would not reach the socket. Sockets that are not SSLSockets are returned unchanged.
     */
    private fun Socket.applySni() : Socket  {
        if (this is SSLSocket) {
            val sslParams = this.sslParameters
            sslParams.serverNames = listOf(SNIHostName(serverName))
            this.sslParameters = sslParams
        }
        return this
    }
}
