package com.ixbevo.network.gateway.log

/**
 * The gateway's request log as its engine factory puts it together: the parts it logs, in the
 * order they were added (LogInterceptor writes them).
 */
class LoggerChain(builder: Builder) {

    /** One part of a request's log. */
    interface Logger

    val loggers: List<Logger> = ArrayList(builder.loggers)

    class Builder {
        val loggers = ArrayList<Logger>()

        fun add(logger: Logger): Builder {
            loggers.add(logger)
            return this
        }
    }
}
