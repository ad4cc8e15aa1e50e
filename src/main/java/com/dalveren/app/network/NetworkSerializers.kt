package com.dalveren.app.network

import com.squareup.wire.Wire

/**
 * The one Wire instance that parses every TCP message and header.
 */
object NetworkSerializers {
    @JvmField
    val wire = Wire()
}
