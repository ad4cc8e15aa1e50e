package com.dalveren.luban.toggle

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureToggleManagerTest {

    @Test
    fun savedTogglesAreInForceAfterTheNextLoad() {
        val context = RuntimeEnvironment.getApplication()
        val config = ToggleConfig(apmBugsnagAnr = true, apmBugsnagJavaCrash = false, apmLogSplittingOn = true)

        FeatureToggleManager.saveToSharedPreferences(context, config)
        FeatureToggles.anrOn = false
        FeatureToggles.javaCrashToggle = true
        FeatureToggleManager.loadFromSharedPreferences(context)

        assertTrue(FeatureToggles.anrOn)
        assertFalse(FeatureToggles.javaCrashToggle)
        assertTrue(FeatureToggles.logSplittingToggle)
        assertEquals(
            true,
            context.getSharedPreferences("apm_sg", Context.MODE_PRIVATE).getBoolean("sp_key_anr_on", false)
        )
    }

    @Test
    fun masterSwitchOffTurnsEveryMonitorOff() {
        val config = ToggleConfig(apmAll = false, apmBugsnagJavaCrash = true, apmRnCrash2On = true)

        config.applyDependencies()
        config.applyToggles()

        assertFalse(config.apmBugsnagJavaCrash)
        assertFalse(config.apmRnCrash2On)
        assertFalse(FeatureToggles.toggle)
        assertFalse(FeatureToggles.javaCrashToggle)
    }
}
