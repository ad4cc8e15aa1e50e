package com.google.android.exoplayer2.upstream

/**
 * A sliding percentile's samples: l0.b orders them by their value c.
 */
class m0 {

    class a_2(@JvmField val c: Float)
}
