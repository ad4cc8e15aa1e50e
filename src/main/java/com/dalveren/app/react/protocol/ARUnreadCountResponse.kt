/*
 * Response payload carrying one unread count, typed as a NavigationTarget.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.NavigationTarget

data class ARUnreadCountResponse(
    val count: Int
) : NavigationTarget()
