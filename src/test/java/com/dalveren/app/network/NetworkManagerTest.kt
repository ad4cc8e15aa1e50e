package com.dalveren.app.network

import com.dalveren.arch.network.store.NetworkDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class NetworkManagerTest {
    private class FakeConnection(var connecting: Boolean = false) : NetworkManager.Connection {
        var connected = false
        var connects = 0
        var disconnects = 0
        override fun isConnecting() = connecting
        override fun isConnected() = connected
        override fun connect() {
            connects++
            connected = true
        }
        override fun disconnect() {
            disconnects++
            connected = false
        }
    }

    private class Store(var useNew: Boolean) : NetworkDataStore {
        override fun isNewConnectionEnabled() = useNew
    }

    @Test
    fun startConnectsOnceThroughTheConnectionTheStoreChose() {
        val manager = NetworkManager(Store(true))
        val newConnection = FakeConnection()
        val legacy = FakeConnection()
        manager.newConnection = newConnection
        manager.legacyConnection = legacy
        manager.start()
        manager.start()
        assertEquals(1, newConnection.connects)
        assertEquals(0, legacy.connects)
        assertSame(manager, NetworkManager.getInstance())
    }

    @Test
    fun connectLeavesAConnectionThatIsAlreadyOpening() {
        val manager = NetworkManager(Store(false))
        val legacy = FakeConnection(connecting = true)
        manager.legacyConnection = legacy
        manager.connect()
        assertEquals(0, legacy.connects)
        manager.reconnect()
        assertEquals(1, legacy.disconnects)
        assertEquals(1, legacy.connects)
    }

    @Test
    fun refreshSwitchesConnectionsWhenTheStoreChanges() {
        val store = Store(false)
        val manager = NetworkManager(store)
        val newConnection = FakeConnection()
        val legacy = FakeConnection()
        manager.newConnection = newConnection
        manager.legacyConnection = legacy
        manager.start()
        store.useNew = true
        manager.refresh()
        assertEquals(1, legacy.disconnects)
        assertEquals(1, newConnection.connects)
        assertEquals(true, manager.usesNewConnection)
    }
}
