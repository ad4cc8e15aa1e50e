/*
 * Supplies a Yoga baseline for a text node's TextView, moving the baseline down slightly when the
 * text is exactly one specific escaped character.
 */
package com.ixbevo.dynamic.render

import android.widget.TextView
import com.facebook.yoga.YogaBaselineFunction
import com.facebook.yoga.YogaNode

class CurrencyBaseline(private val owner: DUTextNode) : YogaBaselineFunction {
    // width: 当前Node被分配的宽度
    // height: 当前Node被分配的高度
    override fun baseline(node: YogaNode, width: Float, height: Float): Float {
        val tv = owner.view as TextView
        if (!tv.text.isNullOrEmpty() && tv.text.toString() == "\u20ab") {
            // The baseline is shifted down by 1.8 dp, converted to pixels through the owning node,
            // only for that exact one-character text.
            return tv.baseline.toFloat() + owner.dpToPx(1.8f)
        }
        return tv.baseline.toFloat()
    }
}
