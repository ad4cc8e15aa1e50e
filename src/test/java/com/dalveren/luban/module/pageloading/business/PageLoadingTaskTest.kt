package com.dalveren.luban.module.pageloading.business

import android.app.Activity
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.pageexit.business.PageExitTask
import com.dalveren.luban.module.pageexit.business.PageExitTaskProvider
import com.dalveren.luban.module.task.TaskProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PageLoadingTaskTest {

    @Test
    fun dispatchedTasksMeasureLoadingAndNoteTheExitedPage() {
        AppContextHolder.applicationInstance = RuntimeEnvironment.getApplication()
        val providers = listOf<TaskProvider>(
            PageLoadingTaskProvider(true, false, CcmsApmConfig.PageMonitor()),
            PageExitTaskProvider(true, null),
        )
        ModuleManager.install(object : Module {
            override fun install() {}
            override fun taskFactories(): List<TaskProvider> = providers
        })
        ModuleManager.dispatchAll()
        val loading = ModuleManager.getTask("PAGE_LOADING") as PageLoadingTask
        val exit = ModuleManager.getTask("PAGE_EXIT") as PageExitTask

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(loading.loadingTimes.containsKey(Activity::class.java.name))
        controller.pause()
        assertNull(exit.lastExitPage)

        controller.resume()
        controller.get().finish()
        controller.pause()
        assertEquals(Activity::class.java.name, exit.lastExitPage)
    }
}
