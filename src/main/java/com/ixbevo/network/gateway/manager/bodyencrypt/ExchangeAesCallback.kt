package com.ixbevo.network.gateway.manager.bodyencrypt

import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.util.GatewayLogger

/**
 * Ends one key exchange for [bean]: counts it and frees its key, so a later exchange of the same
 * key may be sent again.
 */
class ExchangeAesCallback(private val bean: EncryptBean) : GatewayCallback<ExchangeAesHelper.ExchangeAesResponse> {
    override fun onSuccess(response: ExchangeAesHelper.ExchangeAesResponse?) {
        ExchangeAesHelper.exchangeCount.incrementAndGet()
        ExchangeAesHelper.exchangingKeys.remove(bean.encodeKey)
        GatewayLogger.info("ExchangeAesRemote", "exchangeAes success version=${bean.version} code=${response?.code}")
    }

    override fun onError(code: Int, message: String?, detail: String?) {
        ExchangeAesHelper.exchangeCount.incrementAndGet()
        ExchangeAesHelper.exchangingKeys.remove(bean.encodeKey)
        GatewayLogger.error("ExchangeAesRemote", "exchangeAes failed code=$code msg=$message")
    }
}
