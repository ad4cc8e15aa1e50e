package com.dalveren.iv.utils

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

/** The data tracker's plain upload (v1 to v5): auth headers and the multipart form. */
interface TrackerApi {
    @Multipart
    @POST
    fun upload(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @PartMap formData: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Call<ResponseBody>
}
