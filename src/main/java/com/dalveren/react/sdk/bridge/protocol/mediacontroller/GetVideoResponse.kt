package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/** The result of a get-video call, as the proxy activity returns it as JSON: the picked video. */
class GetVideoResponse(val videoUri: String? = null) : Jsonable
