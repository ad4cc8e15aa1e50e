package com.dalveren.abt

import com.dalveren.abt.base.AbtConfig
import com.dalveren.abt.base.IStorage
import com.dalveren.abt.base.RequestSender
import com.dalveren.abt.config.AbtConfigSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AbtManagerTest {
    private class MemoryStorage : IStorage {
        val values = HashMap<String, String>()
        override fun getValue(key: String) = values[key]
        override fun setValue(key: String, value: String) { values[key] = value }
        override fun getUserValue(userKey: String, userId: String) = values["$userKey/$userId"]
        override fun setUserValue(userKey: String, userId: String, value: String) { values["$userKey/$userId"] = value }
    }

    private class Device(private val user: Long?) : AbtConfig {
        override fun getRegion() = "SG"
        override fun getVersionCode() = 3
        override fun getEnvironment() = "test"
        override fun getUserAgent() = "ua"
        override fun getCustomerId(): Long? = 7L
        override fun userId(): Long? = user
        override fun getExtras() = mapOf("abi" to "arm64")
        override fun reset() {}
        override fun refresh() {}
        override fun sync() {}
        override fun getExpireTime() = 0L
        override fun getTimestamp() = 0L
        override fun getSessionId() = ""
        override fun getAppKey() = "key"
    }

    /** Answers every request with the next queued body. */
    private class Sender(vararg bodies: String) : RequestSender {
        val answers = ArrayDeque(bodies.toList())
        var url: String? = null
        var params: Map<String, Any?>? = null
        override fun sendRequest(url: String, headerMap: Map<String, String>?, params: Map<String, Any?>?, callback: RequestSender.Callback2) {
            this.url = url
            this.params = params
            callback.onSuccess(answers.removeFirst())
        }
    }

    private fun answer(parameter: String) =
        """{"data":{"dimensions":[{"name":"d","experiments":[{"name":"exp","parameter":"$parameter"},{"name":"obj","parameter":"{\"a\":1}"}]}]}}"""

    private fun client(sender: RequestSender, storage: IStorage, user: Long?) =
        AbtManager.Builder().setDeviceInfo(Device(user)).also {
            it.configFetcher = sender
            it.storage = storage
        }.build()

    @Test
    fun aFetchThroughTheAppsManagerFillsTheClientAndIsRestoredOnTheNextStart() {
        AbtConfigSettings.Host.value = "https://abt.test"
        val storage = MemoryStorage()
        val sender = Sender(answer("B"))
        val client = client(sender, storage, 42L)
        client.manager = AbtManager(client)
        client.manager!!.client.loader().run()

        assertEquals("https://abt.test" + AbtTask.CONFIG_PATH, sender.url)
        assertTrue(sender.params is HashMap)
        assertEquals("arm64", sender.params!!["abi"])
        assertEquals("B", client.getValue("exp"))
        assertEquals(1, client.configJson.getJson("obj").getInt("a"))
        assertEquals(0, client.configJson.getJson("exp").length())
        assertTrue(storage.values.containsKey(AbtManager.STORAGE_KEY + "/42"))

        val next = client(Sender(), storage, 42L)
        next.start()
        assertEquals("B", next.getValue("exp"))
        // another user starts without this user's values
        val other = client(Sender(), storage, 43L)
        other.start()
        assertNull(other.getValue("exp"))
    }

    @Test
    fun anErrorAnswerKeepsTheConfigAndBothLookupsAgree() {
        val client = client(Sender(answer("A"), """{"error":5,"data":{"dimensions":[]}}"""), MemoryStorage(), null)
        client.getTask().run()
        client.getTask().run()
        assertEquals("A", client.getValue("exp"))
        AbtConfigSettings.AnrOptAbInit.enabled = false
        try {
            assertEquals("A", client.getValue("exp"))
            assertNull(client.getValue("missing"))
        } finally {
            AbtConfigSettings.AnrOptAbInit.enabled = true
        }
    }

    @Test
    fun syncAfterLoginTakesTheStoredConfigOfTheNowKnownUser() {
        val storage = MemoryStorage()
        storage.values[AbtManager.STORAGE_KEY + "/42"] = answer("B")
        val client = client(Sender(), storage, 42L)
        assertNull(client.getValue("exp"))
        client.sync()
        assertEquals("B", client.getValue("exp"))
    }
}
