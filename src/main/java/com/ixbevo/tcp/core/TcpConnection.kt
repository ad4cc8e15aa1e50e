/*
 * Owns one client socket, plain or TLS, together with its input and output streams. connect
 * resolves the address, opens the socket with a 5000 ms timeout and keeps both streams; sendPacket
 * frames a request and writes it; disconnect closes everything and nulls the fields so isConnected
 * turns false. connect, disconnect, isConnected and sendPacket are synchronized on the instance,
 * so they never interleave, though reads from inputStream happen outside this lock. Host, I/O and
 * security failures surface as TcpException with a numeric code.
 */
package com.ixbevo.tcp.core

import com.ixbevo.tcp.env.BaseEnvironment
import com.ixbevo.tcp.exception.TcpException
import com.ixbevo.tcp.model.TcpRequest
import com.ixbevo.tcp.model.TcpPacket
import com.ixbevo.tcp.tls.SslSocketFactories
import com.ixbevo.tcp.utils.HexUtils
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.GeneralSecurityException

/**
 * 一次tcp连接
 */
class TcpConnection(
    private val serverIP: String,
    private val port: Int,
    private val isSecured: Boolean,
    private val env: BaseEnvironment
) {
    private var socket: Socket? = null

    var inputStream: InputStream? = null
        private set
    private var outputStream: OutputStream? = null

    @Synchronized
    @Throws(TcpException::class)
    fun connect() {
        // A second connect on a live socket fails instead of replacing the open one.
        if (isConnected()) {
            throw TcpException(10000, "TCP already connected!")
        }
        // The TLS factory gets the environment's server host, while the socket itself dials
        // serverIP.
        val secureHostName = env.getServerHost()
        println("start connect -> host: $serverIP, port: $port, isSecured: $isSecured, secureHostName: $secureHostName")
        try {
            val inetAddr = InetAddress.getByName(serverIP)
            socket = if (isSecured) {
                SslSocketFactories
                    .create(secureHostName)
                    .createSocket()
                    ?.also {
                        it.keepAlive = true
                        it.connect(
                            InetSocketAddress(inetAddr.hostAddress, port),
                            5000
                        )
                    }
            } else {
                Socket().apply {
                    keepAlive = true
                    connect(
                        InetSocketAddress(inetAddr.hostAddress, this@TcpConnection.port),
                        5000
                    )
                }
            }
            val thisSocket = socket!!
            inputStream = thisSocket.getInputStream()
            outputStream = thisSocket.getOutputStream()
        } catch (e: UnknownHostException) {
            throw TcpException(
                10002,
                e
            )
        } catch (ex: IOException) {
            throw TcpException(
                10000,
                ex
            )
        } catch (e: GeneralSecurityException) {
            throw TcpException(
                10000,
                e
            )
        }
    }

    @Synchronized
    fun disconnect() {
        closeInputStream()
        closeOutputStream()
        try {
            closeSocket()
        } finally {
            // Runs even if closing the socket threw, so a later connect starts clean and
            // isConnected returns false.
            inputStream = null
            outputStream = null
            socket = null
        }
    }

    @Synchronized
    fun isConnected(): Boolean {
        return if (socket != null) {
            // isClosed is needed because a socket keeps reporting isConnected true after it has
            // been closed.
            socket!!.isConnected && !socket!!.isClosed
        } else false
    }


    /**
     * request数据转换为ByteArray并send
     */
    @Synchronized
    @Throws(TcpException::class)
    fun sendPacket(request: TcpRequest) {
        try {
            val packetBytes = TcpPacket(request.cmd, request.message.toByteArray()).toBytes()!!

            // each byte as two hex digits followed by a space
            val hex = StringBuilder()
            for (byte in packetBytes) {
                // Masking turns a signed byte into 0..255, e.g. byte -1 becomes 255, whose high
                // nibble 15 and low nibble 15 index HEX_DIGITS.
                val value = byte.toInt() and 0xff
                hex.append(HexUtils.HEX_DIGITS[value ushr 4])
                hex.append(HexUtils.HEX_DIGITS[value and 0xf])
                hex.append(" ")
            }
            println(
                "[sendPacket] requestId=${request.requestId}, cmd=${request.cmd}, data=$hex"
            )
            // Before connect or after disconnect this is null, and the resulting exception, like
            // any other here, is rethrown as TcpException 10001.
            outputStream!!.run {
                write(packetBytes, 0, packetBytes.size)
                flush()
            }
        } catch (t: Throwable) {
            throw TcpException(
                10001,
                t
            )
        }
    }

    private fun closeInputStream() {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            // ignored
        }
    }

    private fun closeOutputStream() {
        try {
            outputStream?.close()
        } catch (e: IOException) {
            // ignored
        }
    }

    private fun closeSocket() {
        try {
            socket?.close()
        } catch (e: IOException) {
            // Only socket close failures are logged; stream close failures are dropped.
            println("disconnect failed. exception=$e")
        }
    }
}
