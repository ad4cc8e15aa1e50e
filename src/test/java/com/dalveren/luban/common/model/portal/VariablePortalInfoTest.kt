package com.dalveren.luban.common.model.portal

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import com.dalveren.luban.common.foreground.AppForegroundListener
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.utils.context.AppContextHolder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VariablePortalInfoTest {
    private val heldContext = AppContextHolder.appContext
    private val listener = object : AppForegroundListener {
        override fun onForeground(activityName: String) {}
        override fun onBackground(activityName: String) {}
    }

    @After
    fun forgetTheForegroundState() {
        AppForegroundMgr.listeners.remove(listener)
        AppForegroundMgr.activityNames.clear()
        AppForegroundMgr.isCallbackRegistered = false
        AppContextHolder.appContext = heldContext
    }

    @Test
    fun aSnapshotReportsWhenTheAppLastCameToTheForeground() {
        forgetTheForegroundState()
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        AppForegroundMgr.register(listener)
        shadowOf(Looper.getMainLooper()).idle()

        val before = System.currentTimeMillis()
        Robolectric.buildActivity(Activity::class.java).setup()
        val after = System.currentTimeMillis()
        SystemClock.sleep(60_000)

        val entered = VariablePortalInfo().lastEnteredForegroundMs
        assertTrue("$entered not in $before..$after", entered in before..after)
    }
}
