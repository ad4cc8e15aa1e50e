package com.ixbevo.basesdk.privacy

import android.app.Activity
import android.os.Looper
import android.view.WindowManager
import com.google.gson.JsonObject
import com.ixbevo.basesdk.module.ConfigProvider
import com.ixbevo.basesdk.proxy.ProxyFactory
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WindowFocusListenerTest {

    /** Remote config that knows only the reset delay. */
    private class Config(private val delayMs: Int) : ConfigProvider {
        override fun getJsonConfig(key: String?): JsonObject? = null
        override fun getStringConfig(key: String, namespace: String, defaultValue: String?) = defaultValue
        override fun getBooleanConfig(key: String, namespace: String, defaultValue: Boolean) = defaultValue
        override fun getIntConfig(key: String, namespace: String, defaultValue: Int) =
            if (namespace == "delay_reset_secure_flag_ms") delayMs else defaultValue
    }

    private fun secure(activity: Activity) =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    @Test
    fun contentIsHiddenWithoutFocusAndOnlyTheFlagItAddedIsCleared() {
        ProxyFactory.register(ConfigProvider::class.java) { Config(300) }
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val securePage = Robolectric.buildActivity(Activity::class.java).setup().get()
        securePage.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val listener = WindowFocusListener(page)

        listener.onWindowFocusChanged(false)
        assertEquals(true, secure(page))
        listener.onWindowFocusChanged(true)
        assertEquals(false, secure(page))

        WindowFocusListener(securePage).onWindowFocusChanged(false)
        WindowFocusListener(securePage).onWindowFocusChanged(true)
        assertEquals(true, secure(securePage))

        // In the foreground and without focus coming back, the flag it added is cleared after the
        // configured delay.
        ProcessLifecycleObserver.inBackground = false
        listener.onWindowFocusChanged(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299))
        assertEquals(true, secure(page))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
        assertEquals(false, secure(page))
        ProcessLifecycleObserver.inBackground = true
    }
}
