/*
 * Builds, on first use, an OkHttpClient for image loading that keeps the shared network client's
 * setup but adds its own disk cache. The cache lives in the REACT_HTTP_CACHE_FRESCO folder under
 * the app cache directory, and its size comes from the reactFrescoDiskCacheSize setting. The
 * folder is also registered with LuBanSDK storage. Later calls return the stored client unchanged.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.util.NetworkClientFactory
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.base.logger.LLog
import java.io.File
import java.util.ArrayList
import okhttp3.Cache
import okhttp3.OkHttpClient

object FrescoHttpClientProvider : BaseOkHttpClientFactory() {
    private var cachedClient : OkHttpClient? = null

    override fun createOkHttpClient(): OkHttpClient {
        if (cachedClient == null) {
            val networkClient = NetworkClientFactory.getNetworkClient().getOkHttpClient()
            ArrayList<Any>()
            ArrayList<Any>()
            ArrayList<Any>()
            ArrayList<Any>()
            val cacheDir = ShopeeApplication.getInstance().cacheDir
            val size = SettingConfigStore.getInstance().reactFrescoDiskCacheSize
            val cacheDirFile = File(cacheDir, "REACT_HTTP_CACHE_FRESCO")
            try {
                // A failed registration is only logged, so the cache is still created and the
                // client is still built.
                LuBanSDK.storage().addHttpCacheDirs(cacheDirFile)
            } catch (t: Throwable) {
                LLog.e("NetworkProviderDelegate", t)
            }
            val cache = Cache(cacheDirFile, size)
            cachedClient = networkClient.newBuilder().cache(cache).build()
        }
        return cachedClient!!
    }
}
