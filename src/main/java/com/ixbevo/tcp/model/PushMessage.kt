package com.ixbevo.tcp.model

/**
 * A push delivered over the TCP channel (packet cmd 2): its notification code, title (the task
 * name) and content.
 */
data class PushMessage(
    val notiCode: Int,
    val title: String,
    val content: String
)
