/*
 * Declares a Retrofit POST of a JSON body to a URL given per call, sending the CSRF token, referer
 * and cookie strings as headers and returning an unexecuted Call for the JSON reply.
 */
package com.dalveren.library.dsmodeldownloader.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface CsrfJsonApi {

    @Headers("Content-Type: application/json")
    @POST
    fun postJson(
        @Url relativeUrl: String,
        @Header("X-CSRFToken") csrfToken: String,
        @Header("Referer") referer: String,
        @Header("cookie") cookie: String,
        @Body body: JsonObject
    ): Call<JsonObject>
}
