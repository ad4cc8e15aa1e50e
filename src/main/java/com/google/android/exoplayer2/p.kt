/*
 * Serves three roles through one class: rebuilding an h from a Bundle, supplying extractors for
 * media parsing, and forwarding image-load errors. kind is read only in e. Kind 0 delegates to q,
 * and any other value builds a g1 from the bundle's fields, so all three companion instances
 * (kinds 1 to 3) take the g1 path. createExtractors and a ignore kind entirely.
 */
package com.google.android.exoplayer2

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.bumptech.glide.report.ImageErrorReporter
import com.google.android.exoplayer2.util.TimestampAdjuster
import com.dalveren.core.imageloader.ImageLoaderManager

class p(
    val kind: Int
) : h.a_2<h>, com.google.android.exoplayer2.extractor.ExtractorsFactory, ImageErrorReporter {
    companion object {
        @JvmField
        val METADATA_CREATOR = p(1)
        @JvmField
        val EXTRACTORS_FACTORY = p(2)
        @JvmField
        val ERROR_REPORTER = p(3)
    }

    override fun e(bundle: Bundle): h {
        if (kind == 0) {
            return q(bundle)
        } else {
            val builder = g1.a_2()
            // Each field is read under the key g1.b(n). An absent text, bundle or Uri key leaves
            // its field null.
            builder.a = bundle.getCharSequence(g1.b(0))
            builder.b = bundle.getCharSequence(g1.b(1))
            builder.c = bundle.getCharSequence(g1.b(2))
            builder.d = bundle.getCharSequence(g1.b(3))
            builder.e = bundle.getCharSequence(g1.b(4))
            builder.f = bundle.getCharSequence(g1.b(5))
            builder.g = bundle.getCharSequence(g1.b(6))
            // The byte array is cloned so the built g1 does not share storage with the bundle.
            builder.j = bundle.getByteArray(g1.b(10))?.clone()
            // A missing key 29 sets the field to null. The int and boolean keys below change their
            // field only when present, so otherwise the builder's defaults stay in place.
            builder.k = if (bundle.containsKey(g1.b(29))) {
                bundle.getInt(g1.b(29))
            } else {
                null
            }
            builder.l = bundle.getParcelable<Parcelable>(g1.b(11)) as Uri?
            builder.w = bundle.getCharSequence(g1.b(22))
            builder.x = bundle.getCharSequence(g1.b(23))
            builder.y = bundle.getCharSequence(g1.b(24))
            builder.B = bundle.getCharSequence(g1.b(27))
            builder.C = bundle.getCharSequence(g1.b(28))
            builder.D = bundle.getCharSequence(g1.b(30))
            builder.E = bundle.getBundle(g1.b(1000))
            // Nested bundles under keys 8 and 9 are decoded by z1.a.e. If a present key holds
            // null, the field stays unset.
            if (bundle.containsKey(g1.b(8))) {
                bundle.getBundle(g1.b(8))?.let {
                    builder.h = z1.a.e(it)
                }
            }
            if (bundle.containsKey(g1.b(9))) {
                bundle.getBundle(g1.b(9))?.let {
                    builder.i = z1.a.e(it)
                }
            }
            if (bundle.containsKey(g1.b(12))) {
                builder.m = bundle.getInt(g1.b(12))
            }
            if (bundle.containsKey(g1.b(13))) {
                builder.n = bundle.getInt(g1.b(13))
            }
            if (bundle.containsKey(g1.b(14))) {
                builder.o = bundle.getInt(g1.b(14))
            }
            if (bundle.containsKey(g1.b(15))) {
                builder.p = bundle.getBoolean(g1.b(15))
            }
            if (bundle.containsKey(g1.b(16))) {
                builder.q = bundle.getInt(g1.b(16))
            }
            if (bundle.containsKey(g1.b(17))) {
                builder.r = bundle.getInt(g1.b(17))
            }
            if (bundle.containsKey(g1.b(18))) {
                builder.s = bundle.getInt(g1.b(18))
            }
            if (bundle.containsKey(g1.b(19))) {
                builder.t = bundle.getInt(g1.b(19))
            }
            if (bundle.containsKey(g1.b(20))) {
                builder.u = bundle.getInt(g1.b(20))
            }
            if (bundle.containsKey(g1.b(21))) {
                builder.v = bundle.getInt(g1.b(21))
            }
            if (bundle.containsKey(g1.b(25))) {
                builder.z = bundle.getInt(g1.b(25))
            }
            if (bundle.containsKey(g1.b(26))) {
                builder.A = bundle.getInt(g1.b(26))
            }

            return g1(builder)
        }
    }

    override fun createExtractors(): Array<com.google.android.exoplayer2.extractor.Extractor> {
        // Each call builds a new TsExtractor with its own TimestampAdjuster(0L) and payload reader
        // factory, so sources never share extractor state.
        return arrayOf<com.google.android.exoplayer2.extractor.Extractor>(
            com.google.android.exoplayer2.extractor.ts.TsExtractor(1, TimestampAdjuster(0L), com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory())
        )
    }

    /**
     * The uri and response headers are ignored, so every source gets the same single-element
     * extractor array from createExtractors.
     */
    override fun createExtractors(uri: Uri, map: Map<String, List<String>>): Array<com.google.android.exoplayer2.extractor.Extractor> {
        return createExtractors()
    }

    override fun a(throwable: Throwable) {
        // Does nothing when no error listener is registered.
        ImageLoaderManager.errorListener?.a(throwable)
    }
}
