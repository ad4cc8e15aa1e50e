package com.dalveren.luban.ccms

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CcmsApmConfigManagerTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun clear() {
        CcmsApmConfig.bugsnagMonitor = null
    }

    @Test
    fun theCrashPartSavedForTheAppKeyIsInForceAtTheNextStart() {
        val ccms = CcmsDataClass(bugsnagMonitor = CcmsApmConfig.BugsnagMonitor(javaSampleRate = 7, anrSampleRate = 3))
        CcmsApmConfigManager.updateCrashCcmsConfig(context, ccms, "")
        CcmsApmConfig.bugsnagMonitor = null

        CcmsApmConfigManager.loadCrashCcms(context)

        assertEquals(7, CcmsApmConfig.bugsnagMonitor?.javaSampleRate)
        assertEquals(3, CcmsApmConfig.bugsnagMonitor?.anrSampleRate)
    }

    @Test
    fun aCrashPartSavedForAnotherAppKeyIsNotLoaded() {
        val ccms = CcmsDataClass(bugsnagMonitor = CcmsApmConfig.BugsnagMonitor(javaSampleRate = 7))
        CcmsApmConfigManager.updateCrashCcmsConfig(context, ccms, "other-app")

        CcmsApmConfigManager.loadCrashCcms(context)

        assertNull(CcmsApmConfig.bugsnagMonitor)
    }
}
