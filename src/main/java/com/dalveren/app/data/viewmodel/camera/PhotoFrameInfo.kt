package com.dalveren.app.data.viewmodel.camera

import java.io.Serializable

/** The frame drawn over the camera preview: its kind and the id of the frame art. */
data class PhotoFrameInfo(
    val frameType: Int?,
    val frameId: String?
) : Serializable
