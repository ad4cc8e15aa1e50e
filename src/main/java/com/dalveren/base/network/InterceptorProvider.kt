package com.dalveren.base.network

import android.util.Pair
import javax.net.ssl.X509TrustManager

/** Server trust of a plugin: a trust manager per host. */
interface InterceptorProvider {
    fun provideX509TrustManager(): List<Pair<String, X509TrustManager>>
}
