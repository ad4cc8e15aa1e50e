package com.google.android.exoplayer2

import android.os.Bundle

/**
 * The device that plays: a is the playback type (0 local, 1 remote), b and c the lowest and
 * highest volume, restored from the Bundle keys "0", "1" and "2" (0 when absent).
 */
class q(bundle: Bundle) : h {
    @JvmField val a: Int = bundle.getInt(Integer.toString(0, 36), 0)
    @JvmField val b: Int = bundle.getInt(Integer.toString(1, 36), 0)
    @JvmField val c: Int = bundle.getInt(Integer.toString(2, 36), 0)
}
