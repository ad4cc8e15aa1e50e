package com.dalveren.iv.utils.network

import com.dalveren.iv.utils.ApiClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** The data tracker's encrypted upload (v6/v7): the body's key and multipart boundary go as headers. */
object DataTrackerNetwork {
    interface DataTrackerRequest {
        @POST
        fun upload(
            @Url url: String,
            @Header("Payload-Key") key: String,
            @Header("Multipart-Boundary") boundary: String,
            @Body body: RequestBody,
        ): Call<ResponseBody>
    }

    @JvmStatic
    val dataTrackerRequest: DataTrackerRequest by lazy { ApiClient.create(DataTrackerRequest::class.java) }
}
