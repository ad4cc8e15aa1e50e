package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/** The result of an edit-image call, as the proxy activity returns it as JSON: the edited image. */
class EditImageResponse(val imageUri: String? = null) : Jsonable
