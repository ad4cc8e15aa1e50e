package com.ixbevo.network.gateway.log

/** The request part of the gateway's log: its url and body. */
class RequestLogger : LoggerChain.Logger
