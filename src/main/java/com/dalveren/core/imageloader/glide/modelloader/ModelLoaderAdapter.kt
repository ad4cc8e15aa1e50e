package com.dalveren.core.imageloader.glide.modelloader

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.dalveren.core.imageloader.ModelFetcher
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * A model that the caller's own fetcher loads: Glide is handed this in place of the raw model, and
 * [Factory]'s loader asks [fetcher] for the bytes. Entries are cached under the fetcher's key for
 * the model.
 */
internal class ModelLoaderAdapter(
    val fetcher: ModelFetcher<Any>,
    val model: Any
) {
    val cacheKey: String
        get() = fetcher.getCacheKey(model)

    override fun equals(other: Any?): Boolean = other is ModelLoaderAdapter && other.cacheKey == cacheKey

    override fun hashCode(): Int = cacheKey.hashCode()

    /** Registered with Glide for ModelLoaderAdapter models, giving an InputStream of the fetched bytes. */
    class Factory : ModelLoaderFactory<ModelLoaderAdapter, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ModelLoaderAdapter, InputStream> =
            Loader()

        override fun teardown() {}
    }

    private class Loader : ModelLoader<ModelLoaderAdapter, InputStream> {
        override fun buildLoadData(
            model: ModelLoaderAdapter,
            width: Int,
            height: Int,
            options: Options
        ): ModelLoader.LoadData<InputStream> = ModelLoader.LoadData(ObjectKey(model.cacheKey), Fetcher(model))

        override fun handles(model: ModelLoaderAdapter): Boolean = model.fetcher.handles(model.model)
    }

    private class Fetcher(private val adapter: ModelLoaderAdapter) : DataFetcher<InputStream> {
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                adapter.fetcher.prepare()
                callback.onDataReady(ByteArrayInputStream(adapter.fetcher.fetchBytes(adapter.model)))
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {}

        override fun cancel() {
            adapter.fetcher.cancel()
        }

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        /** The fetcher's own answer in Glide's terms. */
        override fun getDataSource(): DataSource = when (adapter.fetcher.options) {
            com.dalveren.core.imageloader.DataSource.LOCAL -> DataSource.LOCAL
            com.dalveren.core.imageloader.DataSource.REMOTE -> DataSource.REMOTE
            com.dalveren.core.imageloader.DataSource.DATA_DISK_CACHE -> DataSource.DATA_DISK_CACHE
            com.dalveren.core.imageloader.DataSource.RESOURCE_DISK_CACHE -> DataSource.RESOURCE_DISK_CACHE
            com.dalveren.core.imageloader.DataSource.MEMORY_CACHE -> DataSource.MEMORY_CACHE
        }
    }
}
