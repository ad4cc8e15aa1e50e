/*
 * Returns the network client's OkHttpClient, fetching it on the first call and returning the same
 * instance after that, with no cache or settings added.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.network.util.NetworkClientFactory
import okhttp3.OkHttpClient

object SharedHttpClientProvider : BaseOkHttpClientFactory() {
    private var cachedClient : OkHttpClient? = null

    override fun createOkHttpClient(): OkHttpClient {
        if (cachedClient == null) {
            cachedClient = NetworkClientFactory.getNetworkClient().getOkHttpClient()
        }
        return cachedClient!!
    }
}
