package com.dalveren.iv.model

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The model server: the files matched to this device, and the download of one file. */
interface ModelApi {
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>

    @POST
    fun fetchAlgorithms(@Url url: String, @Body body: JsonObject): Call<ResponseBody>
}
