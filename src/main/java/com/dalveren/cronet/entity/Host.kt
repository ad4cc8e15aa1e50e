package com.dalveren.cronet.entity

/** A host that Cronet may reach over QUIC, with the port and the alternate port to hint. */
data class Host(val host: String, val quicPort: Int, val quicAlternatePort: Int)
