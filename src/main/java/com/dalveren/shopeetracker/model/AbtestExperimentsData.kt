package com.dalveren.shopeetracker.model

/** The A/B experiment an event belongs to: its config version and the user's group ids. */
class AbtestExperimentsData(
    val version: Long?,
    val groupId: List<Long>?
)
