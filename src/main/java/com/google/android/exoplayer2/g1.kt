package com.google.android.exoplayer2

import android.net.Uri
import android.os.Bundle

/**
 * Metadata of a media item: texts (a-g title, artist, album title, album artist, display title,
 * subtitle, description; w-y writer, composer, conductor; B-D genre, compilation, station), the
 * user and overall ratings (h, i), artwork data and its type (j, k) or uri (l), track and disc
 * numbers (m, n, z, A), folder type (o), playability (p), recording and release dates (q-v) and
 * extras (E). Each is null when unknown. Built with a_2; b gives the Bundle key of field n.
 */
class g1(builder: a_2) : h {
    @JvmField val a: CharSequence? = builder.a
    @JvmField val b: CharSequence? = builder.b
    @JvmField val c: CharSequence? = builder.c
    @JvmField val d: CharSequence? = builder.d
    @JvmField val e: CharSequence? = builder.e
    @JvmField val f: CharSequence? = builder.f
    @JvmField val g: CharSequence? = builder.g
    @JvmField val h: z1? = builder.h
    @JvmField val i: z1? = builder.i
    @JvmField val j: ByteArray? = builder.j
    @JvmField val k: Int? = builder.k
    @JvmField val l: Uri? = builder.l
    @JvmField val m: Int? = builder.m
    @JvmField val n: Int? = builder.n
    @JvmField val o: Int? = builder.o
    @JvmField val p: Boolean? = builder.p
    @JvmField val q: Int? = builder.q
    @JvmField val r: Int? = builder.r
    @JvmField val s: Int? = builder.s
    @JvmField val t: Int? = builder.t
    @JvmField val u: Int? = builder.u
    @JvmField val v: Int? = builder.v
    @JvmField val w: CharSequence? = builder.w
    @JvmField val x: CharSequence? = builder.x
    @JvmField val y: CharSequence? = builder.y
    @JvmField val z: Int? = builder.z
    @JvmField val A: Int? = builder.A
    @JvmField val B: CharSequence? = builder.B
    @JvmField val C: CharSequence? = builder.C
    @JvmField val D: CharSequence? = builder.D
    @JvmField val E: Bundle? = builder.E

    class a_2 {
        @JvmField var a: CharSequence? = null
        @JvmField var b: CharSequence? = null
        @JvmField var c: CharSequence? = null
        @JvmField var d: CharSequence? = null
        @JvmField var e: CharSequence? = null
        @JvmField var f: CharSequence? = null
        @JvmField var g: CharSequence? = null
        @JvmField var h: z1? = null
        @JvmField var i: z1? = null
        @JvmField var j: ByteArray? = null
        @JvmField var k: Int? = null
        @JvmField var l: Uri? = null
        @JvmField var m: Int? = null
        @JvmField var n: Int? = null
        @JvmField var o: Int? = null
        @JvmField var p: Boolean? = null
        @JvmField var q: Int? = null
        @JvmField var r: Int? = null
        @JvmField var s: Int? = null
        @JvmField var t: Int? = null
        @JvmField var u: Int? = null
        @JvmField var v: Int? = null
        @JvmField var w: CharSequence? = null
        @JvmField var x: CharSequence? = null
        @JvmField var y: CharSequence? = null
        @JvmField var z: Int? = null
        @JvmField var A: Int? = null
        @JvmField var B: CharSequence? = null
        @JvmField var C: CharSequence? = null
        @JvmField var D: CharSequence? = null
        @JvmField var E: Bundle? = null
    }

    companion object {
        /** Metadata with every field unknown. */
        @JvmField
        val G = g1(a_2())

        /** The Bundle key of field [field]: the number in base 36. */
        @JvmStatic
        fun b(field: Int): String = Integer.toString(field, 36)
    }
}
