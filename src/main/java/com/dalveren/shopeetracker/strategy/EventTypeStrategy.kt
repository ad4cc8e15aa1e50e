package com.dalveren.shopeetracker.strategy

/** How records of one event type are handled: whether they are kept at all and how many go per upload. */
class EventTypeStrategy(
    val type: Int,
    val enable: Boolean,
    val batchSize: Int = 50
)
