package com.dalveren.iv.utils

import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the IV SDK. Every API of it names the full URL of each call, so the base URL
 * is only a placeholder that Retrofit requires.
 */
object ApiClient {
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl("https://msdk-sg.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @JvmStatic
    fun <T> create(api: Class<T>): T = retrofit.create(api)

    /**
     * Runs the call in the background. Any HTTP response, successful or not, goes to onComplete as
     * the Retrofit [Response]; only a call that got no response goes to onError.
     */
    @JvmStatic
    fun <T> enqueue(call: Call<T>, callback: ApiCallback) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onComplete(response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onError(t as? Exception ?: Exception(t))
            }
        })
    }

    /** The file's bytes, for a request body; a missing file throws FileNotFoundException. */
    @JvmStatic
    fun toFileBody(file: File): ByteArray? = file.readBytes()
}
