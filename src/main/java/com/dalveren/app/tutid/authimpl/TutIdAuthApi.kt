package com.dalveren.app.tutid.authimpl

import com.dalveren.addon.authtutid.json.AuthTutIdResponse
import com.dalveren.app.tutid.authimpl.data.GetAuthCodeResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The two calls of the sign-in: the shop host hands out an auth code, the auth host exchanges it
 * for a session.
 */
interface TutIdAuthApi {
    @GET("api/v2/authentication/get_auth_code")
    fun getAuthCode(@HeaderMap headers: Map<String, String>): Call<GetAuthCodeResponse>

    @POST("api/v2/authentication/login_by_auth_code")
    fun postAuthCode(@Body body: RequestBody, @HeaderMap headers: Map<String, String>): Call<AuthTutIdResponse>
}
