package com.dalveren.alpha.alphastart.task

import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TaskRecordManagerTest {

    /** The uploader runs after every record handed in before it, and sees all of them. */
    @Test
    fun uploadSeesEveryEarlierRecord() {
        val manager = TaskRecordManager()
        val done = CountDownLatch(1)
        var uploaded: List<String> = emptyList()
        var launch = ""
        manager.uploader = TaskRecordManager.Uploader { tasks, metadata ->
            uploaded = tasks.keySet().toList()
            launch = metadata.get("process").asString
            done.countDown()
        }
        for (name in listOf("ShopeeContextConfigTask", "ShopeeBuildComponentTask", "ShopeeAppConfig")) {
            manager.recordTaskJsonAsync(name, JsonObject().apply { addProperty("start", 1L) })
        }
        manager.uploadTasks(manager.tasks, JsonObject().apply { addProperty("process", "main") })

        assertEquals(true, done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("ShopeeContextConfigTask", "ShopeeBuildComponentTask", "ShopeeAppConfig"), uploaded)
        assertEquals("main", launch)
    }
}
