/*
 * String checks for numbers and colors, plus a color parser that accepts only the '#' formats.
 */
package com.ixbevo.dynamic.utils

import android.graphics.Color
import java.util.regex.Pattern

object ColorUtils {

    /**
     * Matches an optional minus, digits and an optional fraction: "-3.5" and "12" pass, while
     * "+1", ".5" and "1." fail.
     */
    private val NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?")

    @JvmStatic
    fun isNumeric(value: String?): Boolean {
        return !value.isNullOrEmpty() && NUMBER_PATTERN.matcher(value).matches()
    }

    @JvmStatic
    fun isEmpty(charSequence: CharSequence?): Boolean {
        return charSequence == null || charSequence.length == 0
    }

    @JvmStatic
    fun isColorString(str: String?): Boolean {
        return !str.isNullOrEmpty() && str[0] == '#' && (str.length == 7 || str.length == 9)
    }

    @JvmStatic
    fun parseColor(view: Any, color: String): Int {
        // Only '#' followed by 6 or 8 characters, such as "#FF0000" or "#80FF0000", reaches
        // Color.parseColor; any other string throws with the view's class name, and an empty
        // string fails at color[0].
        if (color[0] == '#' && (color.length == 7 || color.length == 9)) {
            return Color.parseColor(color)
        }
        throw IllegalArgumentException(" type: " + view.javaClass.simpleName + ", Unknown color: " + color)
    }
}
