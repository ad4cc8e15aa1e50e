package com.google.android.exoplayer2

import android.os.Bundle

/**
 * A rating, as stored in a Bundle: its type (0 heart, 1 percentage, 2 star, 3 thumb) under key
 * "0" and its values under the following keys. The creator a rejects a Bundle of any other type.
 */
class z1(@JvmField val ratingType: Int, @JvmField val values: Bundle) : h {

    companion object {
        @JvmField
        val a: h.a_2<z1> = object : h.a_2<z1> {
            override fun e(bundle: Bundle): z1 {
                val type = bundle.getInt(Integer.toString(0, 36), -1)
                require(type in 0..3) { "Unknown RatingType: $type" }
                return z1(type, Bundle(bundle))
            }
        }
    }
}
