package com.dalveren.app.network

import com.dalveren.app.network.request.RequestIds

/**
 * The id of one TCP request, fixed when the request is made. It is the request id sent in the
 * request body and the key the request is registered under.
 */
class RequestId {
    private val id: String = RequestIds.getRequestId()

    fun asString(): String = id

    fun key(): String = id

    override fun toString(): String = id
}
