package com.dalveren.app.manager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecretKeyManagerTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theLogKeyIsMadeOnceAndReadBackByLaterRuns() {
        val key = SecretKeyManager(context).provideKey()

        assertTrue(key, key.matches(Regex("[0-9a-f]{32}")))
        assertEquals(key, SecretKeyManager(context).provideKey())
    }

    @Test
    fun aDamagedStoredKeyIsReplaced() {
        context.getSharedPreferences("secret_key_store", 0).edit().putString("log_secret_key", "short").commit()

        val key = SecretKeyManager(context).provideKey()

        assertNotEquals("short", key)
        assertEquals(32, key.length)
    }
}
