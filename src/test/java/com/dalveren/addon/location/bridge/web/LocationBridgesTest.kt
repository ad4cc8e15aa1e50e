package com.dalveren.addon.location.bridge.web

import android.app.Activity
import android.webkit.WebView
import com.dalveren.addon.location.LocationService
import com.dalveren.addon.location.proto.LocationData
import com.dalveren.addon.location.proto.LocationListener
import com.dalveren.addon.location.proto.LocationRequestData
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LocationBridgesTest {

    /** Answers each request in turn from [answers]; remembers the auto-prompt flags it was given. */
    private class Service(vararg val answers: (LocationListener) -> Unit) : LocationService {
        val autoPrompts = mutableListOf<Boolean>()
        var cached: LocationData? = null
        private var next = 0

        override fun requestLocation(activity: Activity?, permissionManager: PermissionManager, autoPrompt: Boolean, silent: Boolean, listener: LocationListener) {
            autoPrompts += autoPrompt
            answers[next++](listener)
        }

        override fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int) = Unit

        override fun getLocationState(): LocationData? = cached
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val permissions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PermissionManager::class.java)) { _, _, _ -> null } as PermissionManager

    @Test
    fun locationAnswersCarryTheFixTheSwitchOrTheRefusal() {
        val service = Service({ it.onLocation(1.29, 103.85) }, { it.onDisabled() }, { it.onCancel() })
        val page = RecordingBridgeCallback()
        val bridge = GetLocationBridge(activity, service, permissions)
        bridge.onAttachView(WebView(activity), page)

        bridge.onBridgeCalled("1", LocationRequestData(autoPrompt = true))
        bridge.onBridgeCalled("2", null)
        bridge.onBridgeCalled("3", LocationRequestData())

        assertEquals(listOf(true, false, false), service.autoPrompts)
        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("{\"status\":1,\"latitude\":1.29,\"longitude\":103.85,\"error\":0}"))
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("{\"status\":0,\"latitude\":0.0,\"longitude\":0.0,\"error\":4101}"))
        assertTrue(page.awaitJson(3), page.awaitJson(3).contains("{\"status\":0,\"latitude\":0.0,\"longitude\":0.0,\"error\":0}"))
    }

    @Test
    fun cachedLocationIsAnErrorUntilAFixIsKept() {
        val service = Service()
        val page = RecordingBridgeCallback()
        val bridge = CachedLocationBridge(activity, service)
        bridge.onAttachView(WebView(activity), page)

        bridge.onBridgeCalled("1", null)
        service.cached = LocationData(103.85, 1.29, 1_700_000_000)
        bridge.onBridgeCalled("2", null)

        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("\"error\":1"))
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("{\"longitude\":103.85,\"latitude\":1.29,\"timestamp\":1700000000}"))
    }
}
