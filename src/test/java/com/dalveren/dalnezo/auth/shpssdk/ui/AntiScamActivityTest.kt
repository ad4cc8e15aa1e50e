package com.dalveren.dalnezo.auth.shpssdk.ui

import android.provider.Settings
import android.widget.TextView
import com.beeasy.renreren.R
import com.dalnezo.spp.PaySdkHost
import com.dalveren.dalnezo.auth.shpssdk.AntiAppInfo
import com.dalveren.dalnezo.auth.shpssdk.AntiScamChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/** The anti-scam screen lists the checker's risky apps and sends the user to accessibility settings. */
@RunWith(RobolectricTestRunner::class)
class AntiScamActivityTest {
    @After
    fun clear() { AntiScamChecker.riskAppInfos = null }

    @Test
    fun listsRiskyAppsAndOpensAccessibilitySettings() {
        PaySdkHost.start()
        AntiScamChecker.riskAppInfos = listOf(AntiAppInfo(name = "Remote Ctrl"), AntiAppInfo(name = "Mirror"))
        val app = RuntimeEnvironment.getApplication()
        AntiScamActivity.start(app)
        val intent = Shadows.shadowOf(app).nextStartedActivity

        val activity = Robolectric.buildActivity(AntiScamActivity::class.java, intent).setup().get()

        assertTrue(AntiScamActivity.isShowing)
        assertEquals("  Remote Ctrl\n  Mirror", activity.findViewById<TextView>(R.id.exception_apps).text.toString())
        activity.findViewById<android.view.View>(R.id.exception_turn_off).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, Shadows.shadowOf(activity).nextStartedActivity.action)
    }
}
