package com.dalveren.luban.common.lifecycle

import android.app.Activity
import com.dalveren.luban.common.utils.context.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LuBanActivityLifeCyclesTest {

    @After
    fun forgetTheApplication() {
        AppContextHolder.applicationInstance = null
    }

    @Test
    fun aRegisteredListenerHearsThePreAndPostStepsOfEachActivityInOrder() {
        AppContextHolder.applicationInstance = RuntimeEnvironment.getApplication()
        val heard = mutableListOf<String>()
        LuBanActivityLifeCycles.register(object : LifecycleListener {
            override fun dispatchPreCreated(activity: Activity) { heard.add("preCreated") }
            override fun dispatchPostCreated(activity: Activity) { heard.add("postCreated") }
            override fun dispatchPostResumed(activity: Activity) { heard.add("postResumed") }
            override fun dispatchPostDestroyed(activity: Activity) { heard.add("postDestroyed") }
        })

        Robolectric.buildActivity(Activity::class.java).setup().destroy()

        assertEquals(listOf("preCreated", "postCreated", "postResumed", "postDestroyed"), heard)
    }
}
