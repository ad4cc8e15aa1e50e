package com.dalveren.luban.module.manager

import com.dalveren.luban.module.Module
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModuleManagerTest {

    private class CountingTask(property: TaskProperty, val fail: Boolean) : BaseTask(property) {
        var runs = 0
        override fun run() {
            runs++
            if (fail) throw IllegalStateException("task failed")
        }
    }

    private class Provider(name: String, enabled: Boolean, private val fail: Boolean = false) : TaskProvider {
        override val property = TaskProperty(name, enabled = enabled)
        val created = ArrayList<CountingTask>()
        override fun createTask(): MonitorTask = CountingTask(property, fail).also { created.add(it) }
    }

    private class TestModule(private val providers: List<TaskProvider>) : Module {
        var installs = 0
        override fun install() {
            installs++
        }

        override fun taskFactories(): List<TaskProvider> = providers
    }

    @Test
    fun dispatchRunsEachEnabledTaskOnceAndKeepsItByName() {
        val on = Provider("MM_TEST_ON", enabled = true)
        val off = Provider("MM_TEST_OFF", enabled = false)
        val module = TestModule(listOf(on, off))

        ModuleManager.install(module)
        ModuleManager.install(module)
        ModuleManager.dispatchAll()
        ModuleManager.dispatchAll()

        assertEquals(1, module.installs)
        assertEquals(1, on.created.size)
        assertEquals(1, on.created[0].runs)
        assertTrue(off.created.isEmpty())
        assertSame(on.created[0], ModuleManager.instance.getTask("MM_TEST_ON"))
        assertTrue(ModuleManager.getEnabledTasks().containsKey("MM_TEST_ON"))
        assertFalse(ModuleManager.getEnabledTasks().containsKey("MM_TEST_OFF"))
        assertTrue(TaskManager.getRunningTask().containsKey("MM_TEST_ON"))
        assertTrue(ModuleManager.sampledMonitorsToday().split(",").contains("MM_TEST_ON"))
    }

    @Test
    fun aTaskThatThrowsIsNotKeptAsRunning() {
        val failing = Provider("MM_TEST_FAIL", enabled = true, fail = true)
        ModuleManager.install(TestModule(listOf(failing)))

        ModuleManager.dispatchAll()

        assertEquals(1, failing.created.size)
        assertNull(ModuleManager.getModule("MM_TEST_FAIL"))
    }
}
