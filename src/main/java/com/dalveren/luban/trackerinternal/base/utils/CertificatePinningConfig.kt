/*
 * Adds a certificate pinner built from the SDK's sslPinList of host and pin pairs to an OkHttp
 * builder. It does nothing unless the SDK is paused, and it catches every exception.
 */
package com.dalveren.luban.trackerinternal.base.utils

import com.dalveren.luban.trackerinternal.TrackerSdk
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

object CertificatePinningConfig {
    @JvmStatic
    fun applyCertificatePinning(clientBuilder: OkHttpClient.Builder) {
        try {
            if (!TrackerSdk.getInstance().paused) {
                return
            }
            val certificatePinnerBuilder = CertificatePinner.Builder()
            // A null list leaves the builder without any pinner.
            TrackerSdk.getInstance().sslPinList?.forEach {
                certificatePinnerBuilder.add(it.first, it.second)
                clientBuilder.certificatePinner(certificatePinnerBuilder.build())
            }
        } catch (e: Throwable) {
            e.message
        }
    }
}
