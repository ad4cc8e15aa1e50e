/*
 * Turns an integer typeface attribute value into a Typeface, creating each one once and caching it
 * by that value. It also applies a typeface to a TextView with anti-aliasing and subpixel text
 * flags set.
 */
package com.dalveren.design.util

import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView
import android.util.SparseArray

object FontUtils {

    /**
     * Keyed by the attribute value 0 to 7; the capacity of 32 is only an initial size.
     */
    private val typefaceCache = SparseArray<Typeface>(32)

    @JvmStatic
    fun getTypeface(typeface: Int): Typeface {
        // Example: the first call with 5 misses the cache, maps to sans-serif BOLD_ITALIC, and
        // creates and stores the typeface; later calls with 5 return that same instance. Any value
        // outside 0 to 7 throws.
        return typefaceCache.run {
            get(typeface) ?: run {
                // Maps the `typeface` attribute value to a font family and style
                val (family, style) = when (typeface) {
                    0 -> "sans-serif" to Typeface.NORMAL
                    1 -> "sans-serif" to Typeface.ITALIC
                    2 -> "sans-serif-medium" to Typeface.NORMAL
                    3 -> "sans-serif-medium" to Typeface.ITALIC
                    4 -> "sans-serif" to Typeface.BOLD
                    5 -> "sans-serif" to Typeface.BOLD_ITALIC
                    6 -> "sans-serif-light" to Typeface.NORMAL
                    7 -> "sans-serif-light" to Typeface.ITALIC
                    else -> throw IllegalArgumentException(
                            "Unknown `typeface` attribute value $typeface"
                    )
                }
                Typeface.create(family, style).also {
                    typefaceCache.put(typeface, it)
                }
            }
        }
    }

    @JvmStatic
    fun applyTypeface(textView: TextView, typeface: Typeface) {
        textView.run {
            paintFlags = paintFlags or Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
            setTypeface(typeface)
        }
    }
}
