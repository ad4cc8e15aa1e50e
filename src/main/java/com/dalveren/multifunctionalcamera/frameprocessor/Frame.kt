package com.dalveren.multifunctionalcamera.frameprocessor

/** One camera preview frame: its NV21 bytes and its size in pixels. */
class Frame(val data: ByteArray, val size: Size) {

    /** A frame size: [a] is the width and [b] the height. */
    class Size(@JvmField val a: Int, @JvmField val b: Int)
}
