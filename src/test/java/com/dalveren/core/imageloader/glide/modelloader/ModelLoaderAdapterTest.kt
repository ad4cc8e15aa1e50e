package com.dalveren.core.imageloader.glide.modelloader

import com.bumptech.glide.Priority
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.dalveren.core.imageloader.DataSource
import com.dalveren.core.imageloader.ModelFetcher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.InputStream

class ModelLoaderAdapterTest {

    /** Gives "bytes of <model>" for models starting with "ok", throws for the others. */
    private class TextFetcher : ModelFetcher<Any> {
        var prepared = 0
        override fun prepare() { prepared++ }
        override fun getOptions(): DataSource = DataSource.LOCAL
        override fun cancel() {}
        override fun handles(model: Any): Boolean = model.toString().startsWith("ok")
        override fun fetchBytes(model: Any): ByteArray {
            if (!handles(model)) throw IllegalStateException("no bytes for $model")
            return "bytes of $model".toByteArray()
        }
        override fun getCacheKey(model: Any): String = "key:$model"
        override fun getModelClass(): Class<Any> = Any::class.java
    }

    private class Result : DataFetcher.DataCallback<InputStream> {
        var data: ByteArray? = null
        var error: Exception? = null
        override fun onDataReady(data: InputStream?) { this.data = data?.readBytes() }
        override fun onLoadFailed(e: Exception) { error = e }
    }

    private fun load(fetcher: TextFetcher, model: String): Result {
        val loader = ModelLoaderAdapter.Factory().build(com.bumptech.glide.load.model.MultiModelLoaderFactory(androidx.core.util.Pools.SimplePool(1)))
        val loadData = loader.buildLoadData(ModelLoaderAdapter(fetcher, model), 10, 10, Options())!!
        assertEquals(com.bumptech.glide.load.DataSource.LOCAL, loadData.fetcher.dataSource)
        val result = Result()
        loadData.fetcher.loadData(Priority.NORMAL, result)
        return result
    }

    @Test
    fun theCallersFetcherGivesTheBytes() {
        val fetcher = TextFetcher()
        val result = load(fetcher, "ok-1")
        assertArrayEquals("bytes of ok-1".toByteArray(), result.data)
        assertNull(result.error)
        assertEquals(1, fetcher.prepared)
    }

    @Test
    fun aFetchErrorFailsTheLoad() {
        val result = load(TextFetcher(), "bad")
        assertNull(result.data)
        assertTrue(result.error is IllegalStateException)
    }

    @Test
    fun modelsAreHandledAndCachedByTheFetchersAnswers() {
        val fetcher = TextFetcher()
        val loader = ModelLoaderAdapter.Factory().build(com.bumptech.glide.load.model.MultiModelLoaderFactory(androidx.core.util.Pools.SimplePool(1)))
        assertFalse(loader.handles(ModelLoaderAdapter(fetcher, "bad")))
        assertEquals(ModelLoaderAdapter(fetcher, "ok"), ModelLoaderAdapter(TextFetcher(), "ok"))
    }
}
