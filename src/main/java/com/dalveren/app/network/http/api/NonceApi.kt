package com.dalveren.app.network.http.api

import com.dalveren.app.network.http.data.user.GetLoginNonceRequest
import com.dalveren.app.network.http.data.user.GetLoginNonceResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The account server's nonce endpoint, made by the app's Retrofit. */
interface NonceApi {
    @POST("api/v4/account/get_login_nonce")
    fun call(@Body request: GetLoginNonceRequest): Call<GetLoginNonceResponse>
}
