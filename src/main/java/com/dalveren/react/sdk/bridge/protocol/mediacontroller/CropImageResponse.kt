package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/** The result of a crop-image call, as the proxy activity returns it as JSON: the cropped image. */
class CropImageResponse(val imageUri: String? = null) : Jsonable
