package com.dalveren.addon.imagepicker

/**
 * One picked image: its file path and its size in pixels.
 */
data class PickedImage(val path: String, val width: Int, val height: Int)
