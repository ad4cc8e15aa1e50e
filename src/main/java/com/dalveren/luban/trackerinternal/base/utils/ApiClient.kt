/*
 * Builds one shared OkHttp client and two Retrofit instances on the same base URL. The second
 * Retrofit adds a TrackerInterceptor. Both come from okHttpClient through newBuilder, so they keep
 * its settings, including any certificate pinner.
 */
package com.dalveren.luban.trackerinternal.base.utils

import com.dalveren.luban.trackerinternal.TrackerSdk
import com.dalveren.luban.trackerinternal.base.interceptors.TrackerInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ApiClient {
    /**
     * Pinning is added only when the SDK reports paused. Any exception, including one from
     * getInstance, is caught, so the client is still built.
     */
    var okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        try {
            if(TrackerSdk.getInstance().paused) {
                CertificatePinningConfig.applyCertificatePinning(this)
            }
        } catch (e: Throwable) {
            e.message
        }
    }.build()

    fun createRetrofit(isNeedTrackerInterceptor: Boolean): Retrofit {
        val retrofitBuilder = Retrofit.Builder()
        val okHttpClientBuilder = okHttpClient.newBuilder()
        if (isNeedTrackerInterceptor) {
            okHttpClientBuilder.addInterceptor(TrackerInterceptor())
        }
        val client = okHttpClientBuilder.build()
        retrofitBuilder.client(client)
        retrofitBuilder.baseUrl("https://c-api.tracker.example/")
        return retrofitBuilder.build()
    }

    /**
     * Object properties start in the order they are declared, so okHttpClient is already built
     * when these two run.
     */
    var retrofit: Retrofit = createRetrofit(false)
    var reportRetrofit = createRetrofit(true)
}
