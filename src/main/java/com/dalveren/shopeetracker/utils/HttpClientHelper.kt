package com.dalveren.shopeetracker.utils

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

object HttpClientHelper {
    interface TrackingApi {
        /** Posts one batch to [url]; the body is already encoded as [encoding]. */
        @POST
        fun send(
            @Url url: String,
            @Header("X-DFP") fingerPrint: String?,
            @Header("X-Tracker-Token") token: String?,
            @Header("Content-Encoding") encoding: String,
            @Body body: RequestBody
        ): Call<ResponseBody>

        @GET
        fun fetch(@Url url: String): Call<ResponseBody>
    }

    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private val apiInstance: TrackingApi by lazy {
        // Every call names its full URL; the base only completes relative ones.
        Retrofit.Builder().baseUrl("http://localhost/").client(client).build().create(TrackingApi::class.java)
    }

    @JvmStatic
    fun getApi(): TrackingApi = apiInstance
}
