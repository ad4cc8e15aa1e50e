/*
 * Declares a Retrofit POST that sends a JSON object to a per-call URL with an auth-code header and
 * returns an unexecuted Call for the JSON reply.
 */
package com.dalveren.library.dsmodeldownloader.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface AuthCodeJsonApi {

    @Headers("Content-Type: application/json")
    @POST
    fun postWithAuthCode(
        @Url relativeUrl: String,
        @Header("auth-code") authCode: String,
        @Body body: JsonObject
    ): Call<JsonObject>
}
