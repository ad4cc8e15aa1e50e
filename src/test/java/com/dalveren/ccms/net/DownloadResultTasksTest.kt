package com.dalveren.ccms.net

import android.content.Context
import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.interfaces.CcmsLogger
import com.dalveren.ccms.storage.StorageFactory
import java.nio.file.Files
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadResultTasksTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val reports = ArrayList<String>()
    private val results = ArrayList<String>()

    private val listener = object : DownloadListener {
        override fun onProgress(total: Long, downloaded: Long, percent: Int) {
        }

        override fun onResult(code: Int, data: String) {
            results.add("$code $data")
        }
    }

    private fun config(): CcmsConfig {
        val builder = CcmsConfig.Builder(context, "3.1", "https://ccms.test")
        builder.logger = object : CcmsLogger {
            override fun log(event: JSONObject) {
                reports.add(event.toString())
            }
        }
        return CcmsConfig(builder)
    }

    @Test
    fun aVerifiedFileGoesToTheListenerAndIsReportedToTheAppsLogger() {
        val dispatcher = DownloadDispatcher("/d", null, config())

        DownloadSuccessTask("https://cdn.test/a.json", "/d/a.json", listener, dispatcher, "m.n").run()
        DownloadMd5MismatchTask(listener, "https://cdn.test/b.json", "abc", "def", dispatcher, "m.n").run()

        assertEquals(listOf("0 {\"filePath\":\"\\/d\\/a.json\"}", "3 "), results)
        assertEquals(
            listOf(
                "{\"key\":\"m.n\",\"code\":0,\"url\":\"https:\\/\\/cdn.test\\/a.json\"}",
                "{\"key\":\"m.n\",\"code\":3,\"url\":\"https:\\/\\/cdn.test\\/b.json\"}"
            ),
            reports
        )
    }

    @Test
    fun theV2QueueNamesJobsByModuleAndNodeAndReportsMismatches() {
        val dir = Files.createTempDirectory("ccms").toFile().path
        val manager = DownloadManager2(context, config(), StorageFactory(context, dir))

        V2Md5MismatchTask(listener, "https://cdn.test/c.zip", null, "def", manager, "pay_node").run()

        assertEquals("pay_node", manager.buildKey("pay", "node"))
        assertEquals(listOf("3 "), results)
        assertEquals(listOf("{\"key\":\"pay_node\",\"code\":3,\"url\":\"https:\\/\\/cdn.test\\/c.zip\"}"), reports)
    }
}
