/*
 * Request payload listing unread-count categories; an omitted list defaults to empty.
 */
package com.dalveren.app.react.protocol

data class ARUnreadCountsRequest(val categories: List<Int> = emptyList())
