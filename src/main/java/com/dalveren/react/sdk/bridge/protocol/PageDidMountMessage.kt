/*
 * Message holding a React tag, which defaults to -1 when the caller omits it.
 */
package com.dalveren.react.sdk.bridge.protocol

data class PageDidMountMessage(val reactTag: Int = -1)
