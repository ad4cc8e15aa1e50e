package com.dalveren.app.plugin

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.addon.dynamicfeatures.DynamicFeatureProvider
import com.dalveren.addon.dynamicfeatures.proto.DFModuleStatus
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class InstallTimePluginsListenerTest {

    @Test
    fun onlyInstalledModulesAreInitialised() {
        val initialised = initialisedFor(
            BridgeResult2.success(
                DynamicFeaturesGetDFModuleStatusResponse(
                    listOf(DFModuleStatus("dfpluginseabank", 1), DFModuleStatus("dfpluginloan", 0), DFModuleStatus("dfpluginsave", 1))
                )
            )
        )

        assertEquals(listOf(listOf("dfpluginseabank", "dfpluginsave")), initialised)
    }

    @Test
    fun aFailedStatusQueryInitialisesNoModule() {
        val initialised = initialisedFor(BridgeResult2.error("moduleNames should not be empty"))

        assertEquals(listOf(emptyList<String>()), initialised)
    }

    /** The module lists that the listener hands to the provider's initDFModules for [result]. */
    private fun initialisedFor(result: BridgeResult2<DynamicFeaturesGetDFModuleStatusResponse>): List<Any?> {
        val initialised = mutableListOf<Any?>()
        DynamicFeatureHolder.provider = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(DynamicFeatureProvider::class.java)
        ) { _, method, args ->
            if (method.name == "initDFModules") initialised += args[0]
            null
        } as DynamicFeatureProvider

        InstallTimePluginsListener().onResult(result)
        return initialised
    }
}
