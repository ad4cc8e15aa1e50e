package com.dalveren.app.network.util

import android.content.Context
import com.dalveren.core.mmkvimpl.PreferencesKeyValueStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HttpDnsStorageTest {

    private fun store(): Pair<HttpDnsStorage, PreferencesKeyValueStore> {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("httpdns_storage_test", Context.MODE_PRIVATE)
        prefs.edit().clear().apply()
        val kv = PreferencesKeyValueStore(prefs)
        return HttpDnsStorage(kv) to kv
    }

    @Test
    fun aValueIsStoredAndReadUnderTheAppAndSubKey() {
        val (storage, kv) = store()
        storage.putString("httpdns", "config", "{\"v\":2}")
        assertEquals("{\"v\":2}", storage.getString("httpdns", "config"))
        assertEquals("{\"v\":2}", kv.getString("httpdns_config"))
    }

    @Test
    fun anotherAppNameDoesNotSeeTheValue() {
        val (storage, _) = store()
        storage.putString("httpdns", "config", "x")
        assertNull(storage.getString("cronet", "config"))
    }
}
