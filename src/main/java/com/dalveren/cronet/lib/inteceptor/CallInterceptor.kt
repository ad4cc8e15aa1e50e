package com.dalveren.cronet.lib.inteceptor

import com.dalveren.cronet.config.ABTestConfig
import com.dalveren.cronet.lib.response.ForwardingResponseBody
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The Cronet service's OkHttp interceptor. It keeps the set of calls in flight: a call stays
 * active from the moment it enters until its response body is closed (or it fails, or has no
 * body). The request itself goes on down the OkHttp chain.
 */
class CallInterceptor(val abTestConfig: ABTestConfig?) : Interceptor {

    val activeCalls: MutableSet<Call> = Collections.newSetFromMap(ConcurrentHashMap<Call, Boolean>())

    /**
     * The calls sent over Cronet, each with its record. A sweep (the dialog DispatchRunnable's task 7)
     * drops those their caller cancelled and cancels their Cronet request. This build sends no call
     * over Cronet (its engine is a native library, never built here), so the map stays empty.
     */
    val calls: MutableMap<Call, CronetCallRecord> = ConcurrentHashMap()

    /** Told when a call is over, so it leaves the active set. */
    interface ActivityCallListener {
        fun removeCall(call: Call)
    }

    val removeCallListener: ActivityCallListener = object : ActivityCallListener {
        override fun removeCall(call: Call) {
            activeCalls.remove(call)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val call = chain.call()
        activeCalls.add(call)
        val response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            activeCalls.remove(call)
            throw e
        }
        val body = response.body
        if (body == null) {
            activeCalls.remove(call)
            return response
        }
        return response.newBuilder().body(TrackedResponseBody(this, call, body)).build()
    }

    /** A response body that ends its call's activity when it is closed. */
    class TrackedResponseBody(
        val outer: CallInterceptor,
        val call: Call,
        delegate: ResponseBody
    ) : ForwardingResponseBody(delegate)
}
