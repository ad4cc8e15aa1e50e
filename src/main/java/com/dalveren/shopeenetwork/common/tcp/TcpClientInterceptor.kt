package com.dalveren.shopeenetwork.common.tcp

/**
 * Sees each request the TCP client sends and each response it gets; each method returns the
 * chain that goes on.
 */
interface TcpClientInterceptor {
    fun interceptRequest(request: RequestChain?): RequestChain?

    fun interceptResponse(response: ResponseChain?): ResponseChain?

    /** A request on its way out. */
    interface RequestChain {
        fun request(): Request?
    }

    /** A response on its way back, with the request chain it answers. */
    interface ResponseChain {
        fun requestChain(): RequestChain?

        fun response(): Response?
    }

    /** The packet sent. */
    class Request(val packet: TcpPacket?)

    /** The packet received (or the request's own packet when it failed), the failure kind, and whether it succeeded. */
    class Response(val packet: TcpPacket?, val error: TcpErrorType?, val success: Boolean)
}
