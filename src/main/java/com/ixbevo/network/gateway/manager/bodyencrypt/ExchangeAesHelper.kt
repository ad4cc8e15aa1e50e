package com.ixbevo.network.gateway.manager.bodyencrypt

import com.google.gson.annotations.SerializedName
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * State of the AES key exchange with the gateway (/base/v1/exchange_sk): how many exchanges have
 * been made and which encrypted keys are being exchanged now, plus the exchange's request and
 * response bodies.
 */
class ExchangeAesHelper {

    /** The exchange request body: the RSA-encrypted AES key, Base64. */
    class ExchangeAesRequest(@SerializedName("encrypted_key") val encodeKey: String)

    /** The exchange response body. */
    class ExchangeAesResponse {
        @SerializedName("code")
        var code: Int = 0

        @SerializedName("msg")
        var msg: String? = null
    }

    companion object {
        /** Exchanges finished so far, successful or not; checked against the CCMS limit. */
        @JvmField
        val exchangeCount = AtomicInteger(0)

        /** Encrypted keys whose exchange is under way, so the same key is not sent twice at once. */
        @JvmField
        val exchangingKeys: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())
    }
}
