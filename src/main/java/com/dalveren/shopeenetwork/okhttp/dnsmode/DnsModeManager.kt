package com.dalveren.shopeenetwork.okhttp.dnsmode

import java.util.concurrent.ConcurrentHashMap

/**
 * The DNS state kept per url: the host its requests go to and the addresses resolved for it.
 * Both maps are concurrent, so a null key is refused with NullPointerException.
 */
class DnsModeManager {
    val hosts: MutableMap<String?, String> = ConcurrentHashMap()

    val ips: MutableMap<String?, List<String>> = ConcurrentHashMap()
}
