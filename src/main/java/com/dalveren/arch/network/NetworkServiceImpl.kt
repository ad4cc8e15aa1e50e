package com.dalveren.arch.network

import com.dalveren.shopeenetwork.common.NetworkEventReporter
import okhttp3.OkHttpClient

/**
 * The app's network component: the one OkHttpClient that every HTTP caller shares. Each finished
 * call's log record goes to the listeners added with [addEventListener], and its timings to the
 * event reporter when one is given.
 */
class NetworkServiceImpl(builder: OkHttpClient.Builder, reporter: NetworkEventReporter? = null) : NetworkClient(), NetworkService {
    private val client: OkHttpClient =
        builder.eventListenerFactory(CallLogEventListener.factory(listeners, reporter)).build()

    fun okHttpClient(): OkHttpClient = client

    override fun getOkHttpClient(): OkHttpClient = client
}
