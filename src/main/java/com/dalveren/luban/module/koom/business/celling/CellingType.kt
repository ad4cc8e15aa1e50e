package com.dalveren.luban.module.koom.business.celling

/** The resources whose ceiling the memory monitor watches, each a bit of the ceiling mask. */
enum class CellingType(val mask: Int) {
    FD(1),
    THREAD(1 shl 1)
}
