package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/** The params of a get-video call, handed to the proxy activity as JSON; this side reads none of its fields. */
class GetVideoRequest : Jsonable
