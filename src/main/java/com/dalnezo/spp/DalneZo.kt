package com.dalnezo.spp

import com.dalveren.addons.sspauthsdk.impl.SspAuthPackageImpl
import com.dalveren.addons.ssplivenesschecksdk.impl.DefaultLivenessCheckAddon
import com.dalveren.addons.ssprncontactmanager.react.impl.DefaultContactManagerPackage
import com.dalveren.dalnezo.DalneZoBase
import com.ixbevo.addons.common.sdkinfo.SdkInfoAddon
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.api.GatewayResponse
import com.dalnezo.biz.spp.auth.ProductIdPayload
import com.dalnezo.biz.spp.auth.SppGetProductTokenResponse
import com.dalnezo.biz.spp.auth.SppLoginCore

/**
 * The private constructor makes instance the only DalneZo, created with the SHOPEE_PAY app
 * type.
 */
class DalneZo private constructor() : DalneZoBase(AppType.SHOPEE_PAY) {

    companion object {
        val instance = DalneZo()
    }

    init {
        // the pay SDK's add-ons: liveness check, contact manager, SDK info and auth SDK
        addonModules.addAll(listOf(DefaultLivenessCheckAddon(), DefaultContactManagerPackage(), SdkInfoAddon(), SspAuthPackageImpl()))
    }

    /**
     * execute blocks the calling thread until the response arrives. The path is relative and
     * is resolved by NetworkClient.
     */
    fun requestProductToken(productId: String): GatewayResponse<SppGetProductTokenResponse> {
        val API_GET_PRODUCT_TOKEN = "/user/v1/product/token/get"

        authService.helper
        val data: ProductIdPayload = ProductIdPayload(productId)
        val request: GatewayRequest<SppGetProductTokenResponse> =
            GatewayRequest.Builder<SppGetProductTokenResponse>().apply {
                path = API_GET_PRODUCT_TOKEN
                method = "POST"
                body = data
                responseType = SppGetProductTokenResponse::class.java
            }.build()

        val networkClient: NetworkClient = NetworkClient.getInstance()
        return networkClient.execute(request)
    }

    /**
     * SppLoginCore is built on first access to authService. Kotlin's default lazy is synchronized,
     * so only one instance is ever created.
     */
    private val authServiceLazy: Lazy<SppLoginCore> = lazy {
        SppLoginCore()
    }

    val authService: SppLoginCore
        get() {
            return authServiceLazy.value
        }
}
