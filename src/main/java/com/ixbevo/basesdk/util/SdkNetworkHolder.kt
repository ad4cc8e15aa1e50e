package com.ixbevo.basesdk.util

import com.ixbevo.cybereye.network.RequestSigner

/** The signer that the SDKs' network calls sign their requests with; null while none is set. */
object SdkNetworkHolder {
    @JvmField
    @Volatile
    var requestSigner: RequestSigner? = null
}
