package com.dalveren.app.plugin

import android.app.Activity
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.routing.RouteHandler
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteInvokerTest {

    @After
    fun noHandlers() {
        ShopeeSdk.routeHandlers.clear()
    }

    @Test
    fun everyRegisteredHandlerGetsThePluginAndItsParams() {
        val seen = mutableListOf<String>()
        repeat(2) { index ->
            ShopeeSdk.routeHandlers += object : RouteHandler {
                override fun handle(activity: Activity, url: String, params: JsonObject?): Boolean {
                    seen += "$index $url ${params?.get("tab")?.asString}"
                    return index == 0
                }
            }
        }
        val params = JsonObject().apply { addProperty("tab", "wallet") }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        RouteInvoker("dfpluginseabank", params).invoke(activity)

        assertEquals(listOf("0 dfpluginseabank wallet", "1 dfpluginseabank wallet"), seen)
    }
}
