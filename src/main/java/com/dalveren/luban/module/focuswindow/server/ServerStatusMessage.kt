/*
 * Formats a server status and index captured at construction; for example, (2, 5) gives "server
 * status:2 index:5".
 */
package com.dalveren.luban.module.focuswindow.server

internal class ServerStatusMessage(private val serverStatus: Int, private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        return "server status:$serverStatus index:$index"
    }
}
