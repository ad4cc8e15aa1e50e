package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/** The params of a get-video call, handed to the proxy activity as JSON; the gallery picks one video. */
class GetVideoRequest : Jsonable
