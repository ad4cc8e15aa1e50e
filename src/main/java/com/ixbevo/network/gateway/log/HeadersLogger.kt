package com.ixbevo.network.gateway.log

/** The headers part of the gateway's log. */
class HeadersLogger : LoggerChain.Logger
