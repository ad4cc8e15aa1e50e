package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/** The params of an edit-image call, handed to the proxy activity as JSON: the image to edit. */
class EditImageRequest(val imageUri: String? = null) : Jsonable
