package com.dalveren.luban.module.koom.business.celling

/** The ceilings a mask names; prints as their names, for example "[FD, THREAD]". */
class CellingReasons private constructor(val types: List<CellingType>) {

    override fun toString(): String = types.toString()

    companion object {
        fun of(cellingMask: Int): CellingReasons =
            CellingReasons(CellingType.values().filter { it.mask and cellingMask != 0 })
    }
}
