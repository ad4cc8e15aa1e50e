package com.dalveren.app.web.protocol

/**
 * The argument of the YouTube player route: the video's address. The navigator sends it as JSON,
 * and the route reads it back under this name.
 */
class OpenYoutubePlayerData(
    val url: String?,
)
