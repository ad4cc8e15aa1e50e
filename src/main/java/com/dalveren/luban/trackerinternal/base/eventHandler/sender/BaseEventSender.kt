package com.dalveren.luban.trackerinternal.base.eventHandler.sender

/**
 * A sender of the cached tracker events with its [strategy]: how often (seconds) and how many
 * events it sends, and the defaults it goes back to.
 */
abstract class BaseEventSender(var strategy: Strategy? = Strategy()) {

    class Strategy(
        val defaultReportInterval: Long = 60L,
        val defaultBatchSize: Int = 50
    ) {
        var reportInterval: Long = defaultReportInterval
        var batchSize: Int = defaultBatchSize
    }
}
