package com.dalveren.app.data.viewmodel

/**
 * A named list of servers, read through Gson from {"key": ..., "servers": [...]}. Each server entry
 * carries its domain, port, whether it is secured, and the country it serves.
 */
class ServerData(val key: String?, val servers: List<ServerInfo>?) {
    class ServerInfo(val domain: String?, val port: String?, val secured: Int, val country: String?)
}
