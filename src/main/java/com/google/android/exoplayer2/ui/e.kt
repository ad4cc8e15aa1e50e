package com.google.android.exoplayer2.ui

/**
 * Text spans written as HTML tags; trackselection.h.c orders their records.
 */
class e {

    /** One span: b where it ends, c its opening tag, d its closing tag. */
    class c(@JvmField val b: Int, @JvmField val c: String, @JvmField val d: String)
}
