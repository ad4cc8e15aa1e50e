package com.dalveren.app.react.protocol

/**
 * What a page hands back when it is popped ("popData" of the result): data is the page's own
 * answer, itself JSON text that the opener parses into its type.
 */
data class PopData(val data: String? = null)
