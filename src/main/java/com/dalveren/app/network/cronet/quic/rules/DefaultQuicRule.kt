package com.dalveren.app.network.cronet.quic.rules

import okhttp3.HttpUrl

/** QUIC runs over TLS only, so by default every https request may use it and no other. */
class DefaultQuicRule : QuicRule {
    override fun allows(url: HttpUrl): Boolean = url.isHttps
}
