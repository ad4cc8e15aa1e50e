package com.dalnezo.spp

import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShopeeBaseSppProviderTest {

    @Test
    fun payPluginHandsOnTheModulesOfThePaySdkAddons() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val names = ShopeeBaseSppProvider().provideReactPackages()
            .flatMap { it.createNativeModules(context) }
            .map { it.name }
        assertEquals(5, names.size)
        assertTrue("SSPRNAuthSDK" in names)
        assertEquals(names.toSet().size, names.size)
    }
}
