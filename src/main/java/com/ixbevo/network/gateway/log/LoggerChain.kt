package com.ixbevo.network.gateway.log

import com.ixbevo.network.gateway.internal.Request2
import com.ixbevo.network.gateway.internal.Response2

/**
 * The gateway's request log: its loggers, in the order they were added, each write their part of
 * a request's exchange, once before it is sent and once with its answer.
 */
class LoggerChain(builder: Builder) {

    /** One part of the exchange's log; [response] is null before the request is sent. */
    interface Logger {
        fun log(request: Request2, response: Response2?)
    }

    val loggers: List<Logger> = ArrayList(builder.loggers)

    fun log(request: Request2, response: Response2?) {
        for (logger in loggers) {
            logger.log(request, response)
        }
    }

    companion object {
        /** Adds a body section: the body's bytes as text, or "body is empty" without one. */
        @JvmStatic
        fun appendBody(builder: StringBuilder, content: Any?) {
            builder.append("---- Body Start ----\n")
            builder.append(if (content == null) "body is empty" else String(content as ByteArray))
            builder.append("\n---- Body End ----\n")
        }
    }

    class Builder {
        val loggers = ArrayList<Logger>()

        fun add(logger: Logger): Builder {
            loggers.add(logger)
            return this
        }
    }
}
