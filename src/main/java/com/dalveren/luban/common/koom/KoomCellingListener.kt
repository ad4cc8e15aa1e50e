package com.dalveren.luban.common.koom

/** Hears that a resource went over its ceiling; the mask holds the bits of the CellingTypes. */
interface KoomCellingListener {
    fun onCellingTracked(cellingMask: Int)
}
