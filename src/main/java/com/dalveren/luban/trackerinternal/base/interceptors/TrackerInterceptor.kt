package com.dalveren.luban.trackerinternal.base.interceptors

import com.dalveren.luban.trackerinternal.base.manager.TrackerSessionManager
import okhttp3.Interceptor
import okhttp3.Response

/** Stamps the tracker's report requests with the current session id. */
class TrackerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Tracker-Session", TrackerSessionManager.sessionId).build())
}
