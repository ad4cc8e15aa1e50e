package com.dalveren.app.network.cronet.quic.rules

import okhttp3.HttpUrl

/** Decides whether a request to a URL may go over QUIC. */
interface QuicRule {
    fun allows(url: HttpUrl): Boolean
}
