package com.dalveren.luban.common.utils.page

import android.app.Activity
import com.dalveren.luban.common.utils.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PageUtilsTest {

    class FirstActivity : Activity()

    class SecondActivity : Activity()

    @Test
    fun pageIdsFollowTheActivityStack() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        AppContextHolder.application = RuntimeEnvironment.getApplication()
        PageUtils.pushActivity()

        Robolectric.buildActivity(FirstActivity::class.java).setup()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup()

        assertEquals("SecondActivity", PageUtils.getPageId())
        assertEquals("FirstActivity", PageUtils.getPageUrl())

        // Stopping the top activity makes the one below it the current page again.
        second.pause().stop()
        assertEquals("FirstActivity", PageUtils.getPageId())

        second.destroy()
        assertEquals(null, PageUtils.isActivityTracked(second.get()))
    }
}
