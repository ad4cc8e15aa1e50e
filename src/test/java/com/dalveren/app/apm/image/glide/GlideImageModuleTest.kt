package com.dalveren.app.apm.image.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlideImageModuleTest {

    private var seen: Request? = null

    /** OkHttp with the server replaced by an interceptor that answers code and body. */
    private fun client(code: Int, body: String) = OkHttpClient.Builder().addInterceptor { chain ->
        seen = chain.request()
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m$code")
            .body(body.toResponseBody()).build()
    }.build()

    private fun load(module: GlideImageModule, code: Int, body: String): Pair<String?, Exception?> {
        val loader = module.createModelLoader(client(code, body)).build(com.bumptech.glide.load.model.MultiModelLoaderFactory(androidx.core.util.Pools.SimplePool(1)))
        val fetcher = loader.buildLoadData(GlideUrl("https://img.example/a.png"), 10, 10, Options())!!.fetcher
        val done = CountDownLatch(1)
        var data: String? = null
        var error: Exception? = null
        fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
            override fun onDataReady(stream: InputStream?) {
                data = stream?.reader()?.readText()
                done.countDown()
            }

            override fun onLoadFailed(e: Exception) {
                error = e
                done.countDown()
            }
        })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        fetcher.cleanup()
        return data to error
    }

    @Test
    fun anImageIsFetchedThroughTheGivenClientWithTheUserAgentAndNoHttpCache() {
        val module = GlideImageModule(disableOkHttpCache = true)
        module.setUserAgent("app/1.0")

        val (data, _) = load(module, 200, "png-bytes")

        assertEquals("png-bytes", data)
        assertEquals("app/1.0", seen?.header("User-Agent"))
        assertEquals("no-cache", seen?.header("Cache-Control"))
    }

    @Test
    fun aFailedAnswerIsReportedWithItsStatus() {
        val (_, error) = load(GlideImageModule(), 404, "")

        assertEquals(404, (error as HttpException).statusCode)
    }
}
