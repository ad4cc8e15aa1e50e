/*
 * Orders values in one of three ways picked by a, so one class serves as several comparators. Kind
 * 0 compares Int values, kind 1 compares e.c items field by field, and any other kind compares
 * Long values in ascending order. The shared instances b, c and d carry kinds 0, 1 and 2.
 */
package com.google.android.exoplayer2.trackselection

import java.util.Comparator

class h(@JvmField val a: Int) : Comparator<Any> {

    override fun compare(o: Any?, o1: Any?): Int {
        return when(a
        ) {
            0 -> {
                val value = o as Int
                val other = o1 as Int
                // -1 sorts before any other value
                var result = -1
                // Example: -1 against 7 keeps result -1, 7 against -1 gives 1, -1 against -1 gives
                // 0, and 3 against 5 gives -2.
                if (value == -1) {
                    if (other == -1) {
                        result = 0
                    }
                } else {
                    result = if (other == -1) 1 else value - other
                }
                result
            }
            1 -> {
                val t1 = o as com.google.android.exoplayer2.ui.e.c
                val t2 = o1 as com.google.android.exoplayer2.ui.e.c

                // The arguments are swapped only for b, so b sorts descending while ties fall back
                // to c and then d in ascending order.
                var result = t2.b.compareTo(t1.b)
                if (result == 0) {
                    result = t1.c.compareTo(t2.c)
                    if (result == 0) {
                        result = t1.d.compareTo(t2.d)
                    }
                }

                return result
            }
            else -> {
                (o as Long).compareTo(o1 as Long)
            }
        }
    }

    companion object {
        @JvmField
        val b = h(0)
        @JvmField
        val c = h(1)
        @JvmField
        val d = h(2)
    }

}
