/*
 * Request carrying a list of SubscribedEvent entries, passed along as a NavigationTarget.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.NavigationTarget

data class SubscribeEventsRequest(
    val events: List<SubscribedEvent>
) : NavigationTarget()
