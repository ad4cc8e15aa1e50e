package com.dalveren.base.network

import android.util.Pair
import javax.net.ssl.X509KeyManager

/** Client certificates of a plugin: a key manager per host, for two-way TLS. */
interface NetworkProvider {
    fun provideX509KeyManager(): List<Pair<String, X509KeyManager>>
}
