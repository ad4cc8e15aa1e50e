package com.dalveren.lib.integrate.listeners

/** Supplies the addresses Cronet should connect to; null or empty lets Cronet resolve itself. */
interface HostResolverListener {
    fun getAddresses(): List<String>?
}
