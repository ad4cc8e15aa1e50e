/*
 * Request naming a tab by string together with an integer icon state.
 */
package com.dalveren.react.sdk.bridge.protocol

data class SwitchTabIconRequest(
    val tab: String,
    val iconState: Int,
)
