package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/**
 * The params of a crop-image call, handed to the proxy activity as JSON: the image to crop and the
 * width / height ratio of the crop (null for a square).
 */
class CropImageRequest(val imageUri: String? = null, val aspectRatio: Float? = null) : Jsonable
