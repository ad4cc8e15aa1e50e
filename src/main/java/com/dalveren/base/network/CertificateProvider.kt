package com.dalveren.base.network

import android.util.Pair
import okhttp3.Interceptor

/** OkHttp interceptors of a plugin, each for the host it names. */
interface CertificateProvider {
    fun providerInterceptors(): List<Pair<String, Interceptor>>
}
