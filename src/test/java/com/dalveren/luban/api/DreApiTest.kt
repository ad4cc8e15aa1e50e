package com.dalveren.luban.api

import com.dalveren.luban.api.dreerror.DefaultDreErrorModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DreApiTest {

    @After
    fun releaseMode() {
        AppContextHolder.debugMode = false
    }

    @Test
    fun inAReleaseBuildAMissingDreModuleFallsBackToTheDefault() {
        AppContextHolder.debugMode = false

        assertTrue(DreApi().api() is DefaultDreErrorModuleApi)
    }

    @Test(expected = RuntimeException::class)
    fun inADebugBuildAMissingDreModuleIsAnInitError() {
        AppContextHolder.debugMode = true

        DreApi().api()
    }
}
