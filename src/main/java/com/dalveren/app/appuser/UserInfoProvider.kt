/*
 * Answers the addon's UserInfoProvider interface from the stored account, the SPP login state and
 * two nonce sources, and EnvUtils.isIdRegion picks between the sources. Outside the ID region,
 * auth token requests go through AsyncExecutor and nonces come from the gateway client. Inside it,
 * token requests are refused and nonces come from NonceApi.
 */
package com.dalveren.app.appuser

import com.dalveren.addon.bitracker.bridge.web.DispatchRunnable
import com.dalveren.addon.file.impl.FileCallbackTask
import com.dalveren.addon.userinfo.proto.NonceListener
import com.dalveren.addon.userinfo.proto.NonceResponse
import com.dalveren.addon.userinfo.proto.ProductIdRequest
import com.dalveren.addon.userinfo.proto.TokenCallback
import com.dalveren.addon.userinfo.proto.ProductIdResponse
import com.dalveren.addon.userinfo.proto.UserInfoResponse
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.network.http.api.NonceApi
import com.dalveren.app.network.http.data.user.GetLoginNonceRequest
import com.dalveren.app.network.http.data.user.GetLoginNonceResponse
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.merge_common.utils.EnvUtils
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.dalnezo.biz.spp.auth.ProductIdPayload
import com.dalnezo.biz.spp.auth.SppGetNonceResponse
import com.dalnezo.spp.DalneZo
import java.io.IOException
import java.util.Objects

class UserInfoProvider(
    val store: SettingStore,
    val network: NonceApi
) : com.dalveren.addon.userinfo.UserInfoProvider {
    override fun buildUserInfo(): UserInfoResponse {
        val account = store.userInfo
        val sppUserId = SppAuthManager.getInstance().getUserId()
        // An SPP user id of 0 gives accountType 0 and userId "0"; any other id, such as 42, gives
        // accountType 1 and userId "42".
        val accountType = if (sppUserId == 0L) 0 else 1
        // This is null when there is no stored account or the account has no shop id, and username
        // and token follow the same rule.
        val shopId = account?.shopId?.toString()

        return UserInfoResponse(UserInfoResponse.UserInfoBuilder().apply {
            this.userId = sppUserId.toString()
            this.userIdHash = GatewayTokenManager.getHolder().getUserIdHash()
            this.shopId = shopId
            this.username = account?.username
            this.shopeeToken = account?.token
            this.accountType = accountType
        })
    }

    override fun requestAuthToken(request: ProductIdResponse, callback: TokenCallback) {
        if (!EnvUtils.isIdRegion()) {
            // Outside the ID region, the request and callback go to a DispatchRunnable run through
            // AsyncExecutor. Inside it, the callback gets an IllegalAccessException at once.
            AsyncExecutor.execute(DispatchRunnable(request, callback, 1))
        } else {
            callback.onError(IllegalAccessException("This bridge is Not Supported in current Region"))
        }
    }

    /**
     * Hands [listener] the login nonce for [request], or the failure that fetching it met. It
     * waits for the network like [fetchNonce], so callers stay off the main thread.
     */
    fun fetchLoginNonce(request: ProductIdRequest, listener: NonceListener) {
        FileCallbackTask(this, request, listener, 2).run()
    }

    @Throws(IOException::class)
    override fun fetchNonce(request: ProductIdRequest): NonceResponse {
        return if (!EnvUtils.isIdRegion()) {
            val sdk = DalneZo.instance
            val productId = request.productId ?: ""
            val authService = sdk.authService
            // Throws NullPointerException before any request is sent when the auth service has no
            // helper.
            Objects.requireNonNull(authService.helper)
            val body = ProductIdPayload(productId)
            val builder = GatewayRequest.Builder<SppGetNonceResponse>()
            builder.path = "/user/v1/product/nonce/get"
            builder.body = body
            builder.responseType = SppGetNonceResponse::class.java
            builder.method = "POST"
            val gatewayRequest = builder.build()
            val result = NetworkClient.getInstance().execute(gatewayRequest)
            // The gateway's code and message pass through unchanged, and the nonce is null when
            // the result carries no data.
            NonceResponse(result.code, (result.data as SppGetNonceResponse?)?.nonce, result.message)
        } else {
            val nonceRequest = GetLoginNonceRequest.EMPTY
            // A null body ends in the RuntimeException below rather than in an empty
            // NonceResponse.
            val loginNonceResult = network.call(nonceRequest).execute().body()
            val response = (loginNonceResult as GetLoginNonceResponse?) ?: throw RuntimeException("Nonce response is not suitable with ${GetLoginNonceResponse::class.java.name}")
            // Fills the same three NonceResponse fields as the gateway branch, and the nonce is
            // null when data is absent.
            NonceResponse(response.error, response.data?.nonce, response.errorMsg)
        }
    }
}
