package com.dalveren.luban.core

import com.dalveren.luban.api.CustomEventApi
import com.dalveren.luban.api.fps.FpsModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.anr.business.AnrModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModuleProvidersTest {

    @Test
    fun deployedFpsFactoryRegistersAndLoadsTheModule() {
        val module = SpearRegistry.factories[FpsModuleApi::class.java]!!.invoke()

        // The fps module itself when it is built in, else its default stand-in.
        assertTrue(module is FpsModuleApi)
        // The provider registered the module, so the loader now hands out the same instance.
        assertSame(module, SpearLoader.load(FpsModuleApi::class.java))
    }

    @Test
    fun anrProviderGivesTheModuleItsFetcherRegistered() {
        AppContextHolder.debugMode = false
        AnrModuleFetcher()

        assertTrue(AnrModuleProvider() is AnrModule)
    }

    @Test
    fun customEventsAreCreatedThroughTheNoopCustomModule() {
        val event = CustomEventApi().newEvent(9003)

        assertNotNull(event)
        assertEquals(9003, event!!.eventType)
    }
}
