package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/** The params of a crop-image call, handed to the proxy activity as JSON; this side reads none of its fields. */
class CropImageRequest : Jsonable
