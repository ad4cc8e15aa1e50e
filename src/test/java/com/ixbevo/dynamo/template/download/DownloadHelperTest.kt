package com.ixbevo.dynamo.template.download

import android.content.Intent
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.core.context.FreshProcess
import com.facebook.soloader.ShadowSoLoader
import com.facebook.yoga.ShadowYogaNative
import com.ixbevo.dynamo.template.storage.TemplateLoader
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.network.gateway.token.TokenInfo
import com.renreren.loginserver.LocalEnvironment
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.ShadowMMKV
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * A template package the server lists with its md5 for the home's start is downloaded, unpacked and read by the page
 * store; each page of one list keeps the page data answered for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class, ShadowYogaNative::class, ShadowSoLoader::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class DownloadHelperTest {
    // the home's page (dynamic_home_page_id), which the home's start asks templates for
    private val pages = listOf("SPP_HOMEPAGE", "download_test_page2")
    private val page = pages[0]
    private val row = "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Row\"}]}"
    private lateinit var server: HttpServer
    private val environmentBefore = lazy { GatewayApi.getManager().environmentSwitcher.current }

    private fun zip(page: String): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            zip.write("{\"page_id\":\"$page\",\"template_version\":\"2\",\"template_version_code\":2}".toByteArray())
            zip.putNextEntry(ZipEntry("row_a.json"))
            zip.write(row.toByteArray())
        }
    }.toByteArray()

    @Before
    fun serve() {
        FreshProcess.reset()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val url = "http://127.0.0.1:${server.address.port}"
        val answers = pages.associate { "/t/$it.zip" to zip(it) }.toMutableMap()
        answers["/spp/app/page_template_list"] = pages.joinToString(",", "{\"page_template_list\":[", "]}") {
            val md5 = MessageDigest.getInstance("MD5").digest(answers["/t/$it.zip"]).joinToString("") { "%02x".format(it) }
            "{\"page_id\":\"$it\",\"download_url\":\"$url/t/$it.zip\",\"file_hash\":\"$md5\",\"template_version\":\"2\",\"template_version_code\":2}"
        }.toByteArray()
        for ((path, body) in answers) {
            server.createContext(path) { exchange ->
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        // each page's data names its page
        server.createContext("/spp/app/v2/page_module_list") { exchange ->
            val request = exchange.requestBody.reader().readText()
            val asked = pages.first { request.contains("\"$it\"") }
            val body = "{\"page_template_info\":{\"template_list\":[\"row_a\"]},\"info\":{\"page\":\"$asked\",\"cacheable\":true}}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(LocalEnvironment.SETTING, url)
    }

    @After
    fun stop() {
        System.clearProperty(LocalEnvironment.SETTING)
        if (environmentBefore.isInitialized()) GatewayApi.getManager().environmentSwitcher.current = environmentBefore.value
        FreshProcess.freshInstall(*pages.toTypedArray())
        server.stop(0)
        FreshProcess.reset()
    }

    private fun start() {
        RuntimeEnvironment.getApplication()
        LaunchTasks.await()
        environmentBefore.value
        LocalEnvironment.selectIfSet(GatewayApi.getManager().environmentSwitcher)
        GatewayTokenManager.getInstance().saveToken(TokenInfo("token", System.currentTimeMillis() / 1000 + 3600, "refresh", "1", "7", "hash"))
    }

    @Test
    fun aPackageListedForTheHomeStartIsDownloadedUnpackedAndRead() {
        start()
        Robolectric.buildActivity(HomeActivity_::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity_::class.java)).setup()

        // the page as it loads after the download: its templates read from the store afresh (a store an earlier test's
        // late download left is overwritten by this one)
        fun read(): String {
            TemplateLoader.pageMemory.remove(page)
            return DynamicPageManager.pageStore.readTemplate(page, "row_a")
        }
        val end = System.currentTimeMillis() + 10_000
        while (read() != row && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(row, read())
    }

    @Test
    fun eachPageOfOneListKeepsItsOwnPageData() {
        start()
        DownloadHelper.requestTemplateList(3, pages, null)

        val end = System.currentTimeMillis() + 10_000
        while (pages.any { DynamicPageManager.pageStore.readBizData(it).isEmpty() } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        for (page in pages) {
            assertTrue(DynamicPageManager.pageStore.readBizData(page), DynamicPageManager.pageStore.readBizData(page).contains("\"$page\""))
        }
    }
}
