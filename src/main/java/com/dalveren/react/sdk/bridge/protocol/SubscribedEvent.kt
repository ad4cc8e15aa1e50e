/*
 * Pairs a category string with a Gson JsonPrimitive, which may hold a string, number or boolean.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.JsonPrimitive

data class SubscribedEvent(
    val category: String,
    val value: JsonPrimitive
)
