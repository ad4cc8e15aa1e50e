package com.dalveren.luban.module.launch2.data

import android.app.Activity
import com.dalveren.luban.common.lifecircle.ActivityLifecycleCompat
import com.dalveren.luban.common.utils.context.AppContextHolder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class FirstResumeListenerTest {

    @Test
    fun flagIsSetOnCreationAndListenerLeavesAtFirstResume() {
        AppContextHolder.applicationInstance = RuntimeEnvironment.getApplication()
        val isFirstLaunch = Ref.BooleanRef()
        assertTrue(ActivityLifecycleCompat.register(FirstResumeListener(isFirstLaunch)))

        Robolectric.buildActivity(Activity::class.java).create().start().resume()
        assertTrue(isFirstLaunch.element)

        // After the first resume the listener is gone: a later creation no longer touches the flag.
        isFirstLaunch.element = false
        Robolectric.buildActivity(Activity::class.java).create()
        assertFalse(isFirstLaunch.element)
    }
}
