package com.dalveren.app.network.http.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

/**
 * The account server's cookie endpoint, made by the app's Retrofit: its answer sets the signed-in
 * user's cookies in the client's cookie jar. No file names the endpoint; the path is this
 * program's own choice, beside the account server's other paths.
 */
interface CookieApi {
    @GET("api/v4/account/get_cookies")
    fun fetchCookies(): Call<ResponseBody>
}
