package com.dalveren.arch.network

import okhttp3.OkHttpClient

/** The app's network service as others reach it: the one OkHttpClient every HTTP caller shares. */
interface NetworkService {
    fun getOkHttpClient(): OkHttpClient
}
