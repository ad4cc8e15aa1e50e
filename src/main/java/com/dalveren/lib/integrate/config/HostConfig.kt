/*
 * Describes one host by name, with both ports defaulting to 443, plus paths.
 */
package com.dalveren.lib.integrate.config

data class HostConfig(
    val name: String,
    val port: Int = 443,
    val alternatePort: Int = 443,
    val paths: ArrayList<String>
)
