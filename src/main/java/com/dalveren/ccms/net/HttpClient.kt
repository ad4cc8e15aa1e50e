package com.dalveren.ccms.net

/** Sends the configuration centre's JSON requests. */
internal interface HttpClient {
    fun post(url: String, headers: Map<String, String>, body: String, listener: HttpResponseListener)

    interface HttpResponseListener {
        fun onSuccess(response: String)

        /** code is the HTTP status, or -100 / -101 when no answer came; msg tells why. */
        fun onError(code: Int, msg: String)
    }
}
