package com.google.android.exoplayer2

/**
 * What the player is doing at one moment: e is the playback state (1 idle, 2 buffering, 3 ready,
 * 4 ended), f the error that stopped playback (null when there is none), g whether media is
 * loading, l whether playback should proceed when ready, and m the reason playback is suppressed
 * (0 when it is not).
 */
class t1(
    @JvmField val e: Int,
    @JvmField val f: s1?,
    @JvmField val g: Boolean,
    @JvmField val l: Boolean,
    @JvmField val m: Int
)
