/*
 * Request payload asking for the unread count of one category, which defaults to 1.
 */
package com.dalveren.app.react.protocol

data class ARUnreadCountRequest(
    val category: Int = 1
)
