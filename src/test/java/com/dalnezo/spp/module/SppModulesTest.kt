package com.dalnezo.spp.module

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.SdkEventData
import com.dalveren.sdk.modules.SdkModule
import com.dalveren.sdk.modules.app.application.AppInfo
import com.dalveren.sdk.modules.app.application.ApplicationModule
import com.dalveren.sdk.modules.ui.navigator.NavigationRequest
import com.dalveren.sdk.modules.ui.navigator.Navigator
import com.ixbevo.basesdk.model.Environment
import com.ixbevo.basesdk.model.Region
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SppModulesTest {

    private var country = "TH"
    private var environment = "uat"
    private val opened = ArrayList<Pair<NavigationRequest, JsonObject?>>()

    private fun install() {
        val builder = SdkModule.Builder()
        builder.applicationInfoProvider = object : ApplicationModule {
            override fun createApplicationInfo(): AppInfo {
                val info = AppInfo.Builder()
                info.country = country
                info.environment = environment
                return AppInfo(info)
            }
        }
        builder.navigator = object : Navigator {
            override fun onActivityResult(activity: Activity, requestCode: Int, intent: Intent?) {}
            override fun open(activity: Activity, navigationRequest: NavigationRequest) {
                opened.add(navigationRequest to null)
            }
            override fun openWithProps(activity: Activity, navigationRequest: NavigationRequest, props: JsonObject) {
                opened.add(navigationRequest to props)
            }
        }
        ShopeeSdk.sdkModule = SdkModule(builder)
    }

    @After
    fun tearDown() {
        ShopeeSdk.sdkModule = null
        EventSubscriptionModule.unregisterHandler("k")
    }

    @Test
    fun appModuleMapsHostRegionAndEnvironmentExactly() {
        install()
        assertEquals(Region.TH, AppModule.getCountry())
        assertEquals(Environment.UAT, AppModule.getEnvironment())
        country = "th"
        environment = "prod"
        assertEquals(Region.UNKNOWN, AppModule.getCountry())
        assertEquals(Environment.LIVE, AppModule.getEnvironment())
    }

    @Test
    fun ccmsConfigFallsBackToDefaultsWithoutService() {
        install()
        assertEquals(7, CcmsConfigModule.getIntConfig("c", "k", 7))
        assertEquals("d", CcmsConfigModule.getStringConfig("c", "k", "d"))
    }

    @Test
    fun reRegisteringAKeyReplacesTheObserverAndUnregisterStopsEvents() {
        val got = ArrayList<String>()
        EventSubscriptionModule.registerHandler("k") { got.add("first") }
        EventSubscriptionModule.registerHandler("k") { got.add("second:" + it.get("v").asString) }
        val data = JsonObject().apply { addProperty("v", "x") }
        ShopeeSdk.eventBus().post("k", SdkEventData(data))
        EventSubscriptionModule.unregisterHandler("k")
        ShopeeSdk.eventBus().post("k", SdkEventData(data))
        assertEquals(listOf("second:x"), got)
    }

    @Test
    fun navigationOpensKycLandingWithDataAndUrlsUnchanged() {
        install()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val data = JsonObject()
        NavigationModule.navigate(activity, data)
        NavigationModule.openUrl(activity, "https://pay.example/a?b=1")
        assertEquals("@shopee-rn/shopeepay/UNIFIED_WALLET_KYC_PARTIAL_LANDING", opened[0].first.moduleName)
        assertEquals(data, opened[0].second)
        assertEquals("https://pay.example/a?b=1", opened[1].first.url)
    }
}
