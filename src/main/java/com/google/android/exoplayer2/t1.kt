package com.google.android.exoplayer2

/**
 * What the player is doing at one moment: e is the playback state (1 idle, 2 buffering, 3 ready,
 * 4 ended), f the error that stopped playback (null when there is none), g whether media is
 * loading, l whether playback should proceed when ready, and m the reason playback is suppressed
 * (0 when it is not), and i the track selection in force, whose tracks the listeners are told of, and n the playback speed and pitch.
 */
class t1(
    @JvmField val e: Int,
    @JvmField val f: s1?,
    @JvmField val g: Boolean,
    @JvmField val l: Boolean,
    @JvmField val m: Int,
    @JvmField val i: com.google.android.exoplayer2.trackselection.TrackSelectorResult,
    @JvmField val n: PlaybackParameters
)
