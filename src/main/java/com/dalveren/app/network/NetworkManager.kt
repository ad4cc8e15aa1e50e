package com.dalveren.app.network

import com.dalveren.arch.network.store.NetworkDataStore

/**
 * The app's long-lived TCP connection. Two connections can stand behind it, the new one and the
 * legacy one (the TCP clients attach themselves here); the data store decides which one is used.
 * start, connect, reconnect and refresh all act on the connection in use. The last manager built
 * is the one getInstance returns.
 */
class NetworkManager(private val dataStore: NetworkDataStore?) {

    /** One TCP connection as the manager drives it. */
    interface Connection {
        fun isConnecting(): Boolean

        fun isConnected(): Boolean

        fun connect()

        fun disconnect()
    }

    /** Stands in until a TCP client attaches: never connects. */
    private object NoConnection : Connection {
        override fun isConnecting() = false

        override fun isConnected() = false

        override fun connect() {}

        override fun disconnect() {}
    }

    @JvmField
    @Volatile
    var usesNewConnection: Boolean = dataStore?.isNewConnectionEnabled() ?: false

    @JvmField
    @Volatile
    var newConnection: Connection = NoConnection

    @JvmField
    @Volatile
    var legacyConnection: Connection = NoConnection

    @Volatile
    var started = false
        private set

    init {
        instance = this
    }

    fun current(): Connection = if (usesNewConnection) newConnection else legacyConnection

    /** Starts the connection once; later calls leave it to connect/reconnect/refresh. */
    @Synchronized
    fun start() {
        if (started) return
        started = true
        connect()
    }

    /** Opens the connection unless it is open or opening. */
    fun connect() {
        val connection = current()
        if (!connection.isConnected() && !connection.isConnecting()) {
            connection.connect()
        }
    }

    /** Drops the connection and opens it again. */
    fun reconnect() {
        val connection = current()
        connection.disconnect()
        connection.connect()
    }

    /** Takes up the data store's choice of connection again; a switch closes the one left. */
    fun refresh() {
        val useNew = dataStore?.isNewConnectionEnabled() ?: usesNewConnection
        if (useNew != usesNewConnection) {
            current().disconnect()
            usesNewConnection = useNew
        }
        if (started) connect()
    }

    companion object {
        @Volatile
        private var instance: NetworkManager? = null

        @JvmStatic
        fun getInstance(): NetworkManager = instance ?: synchronized(this) {
            instance ?: NetworkManager(null)
        }
    }
}
