package com.ixbevo.network.gateway.log

/** The response part of the gateway's log: its status code and body. */
class ResponseLogger : LoggerChain.Logger
