package com.google.android.exoplayer2.trackselection

import android.net.Uri
import java.util.Comparator

/**
 * Comparator of Uri objects by their last path segment. (Kind 0, the served ExoPlayer's own track
 * list order, is dropped: no file of the program uses it.)
 */
class LastPathSegmentComparator(@JvmField val a: Int) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        return when (a) {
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
                    (id1.lastPathSegment ?: "").compareTo(id2.lastPathSegment ?: "")
                }

            }
        }
    }

    companion object {
        @JvmField
        val b = LastPathSegmentComparator(0)
        @JvmField
        val c = LastPathSegmentComparator(1)
    }
}
