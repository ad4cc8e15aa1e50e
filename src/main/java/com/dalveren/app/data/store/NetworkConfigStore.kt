package com.dalveren.app.data.store

/**
 * The TCP channel's network settings, handed to the network component when it is built; the HTTP
 * client that component builds reads none of them.
 */
object NetworkConfigStore
