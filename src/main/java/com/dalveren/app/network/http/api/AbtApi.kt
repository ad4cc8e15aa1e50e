package com.dalveren.app.network.http.api

import com.dalveren.abt.model.AbtV2ConfigResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The A/B testing config endpoint, made by the app's Retrofit. The A/B SDK names the full url and
 * the headers of each request; the parameters go as a JSON body.
 */
interface AbtApi {
    @POST
    fun getConfig(@Url url: String, @Body body: RequestBody, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): Call<AbtV2ConfigResponse>
}
