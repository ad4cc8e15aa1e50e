package com.dalveren.selectionview

/**
 * One box over the image, in the image's own units (those of the model's threshold width and
 * height): its id, top-left corner and size.
 */
data class SelectionBox(
    val boxId: String,
    var top: Float,
    var left: Float,
    var width: Float,
    var height: Float,
)
