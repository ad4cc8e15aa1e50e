package com.google.android.exoplayer2.trackselection

import android.net.Uri
import com.google.common.collect.n
import java.util.Collections
import java.util.Comparator

/**
 * Comparator chosen by a: 0 compares non-empty lists of i.h, any other value compares Uri objects
 * by their last path segment.
 */
class g(@JvmField val a: Int) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        return when (a) {
            0 -> {
                val elements1 = o1 as List<i.h>
                val elements2 = o2 as List<i.h>
                // Collections.max throws NoSuchElementException on an empty list, so both lists
                // need at least one element.
                val max1 = Collections.max(elements1) { s1, s2 -> i.h.c(s1, s2) }
                val max2 = Collections.max(elements2, androidx.core.provider.d.c) as i.h
                // Keys in order: best element under i.h.c, then list size, then best element under
                // i.h.d ranked by a_2.c.
                n.a.g(i.h.c(max1, max2))
                        .a(elements1.size, elements2.size)
                        .c(
                                Collections.max(elements1) { s1, s2 -> i.h.d(s1, s2) },
                                Collections.max(elements2) { s1, s2 -> i.h.d(s1, s2) },
                                com.google.android.exoplayer2.source.dash.a_2.c
                        )
                        .f()
            }
            else ->  {
                val id1 = o1 as Uri
                val id2 = o2 as Uri

                // Numeric segments sort descending and before non-numeric ones
                val long1: Long? = id1.lastPathSegment?.toLongOrNull()
                // Example: ".../10" sorts before ".../9", and both before ".../abc"; a Uri with no
                // last segment counts as non-numeric.
                val long2: Long? = id2.lastPathSegment?.toLongOrNull()
                if (long1 != null && long2 != null) {
                    long2.compareTo(long1)
                } else if (long1 != null) {
                    -1
                } else if (long2 != null) {
                    1
                } else {
                    id1.lastPathSegment?.compareTo(id2.lastPathSegment ?: "") ?:0
                }

            }
        }
    }

    companion object {
        @JvmField
        val b = g(0)
        @JvmField
        val c = g(1)
    }
}
