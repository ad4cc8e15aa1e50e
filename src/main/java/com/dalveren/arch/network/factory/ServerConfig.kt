package com.dalveren.arch.network.factory

/**
 * The server addresses the TCP connection uses (the connection, file and image-search upload
 * servers) and when they were last used, in seconds.
 */
interface ServerConfig {
    var connectionURL: String
    var fileServerURL: String
    var imageSearchUploadServerURL: String
    var lastUsedTime: Int
}
