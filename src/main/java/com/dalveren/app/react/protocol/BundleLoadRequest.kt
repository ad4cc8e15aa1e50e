/*
 * Request naming the bundles to load; the list may be null.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.NavigationTarget

data class BundleLoadRequest(
    val bundles: List<String>?
): NavigationTarget()
