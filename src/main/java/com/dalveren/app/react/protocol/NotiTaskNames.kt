/*
 * Payload holding a non-null list of notification task names.
 */
package com.dalveren.app.react.protocol

data class NotiTaskNames(
        val notiTaskNames: List<String> /* Task Names */
)
