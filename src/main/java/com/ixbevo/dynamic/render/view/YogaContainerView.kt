/*
 * A YogaLayout subclass that adds no behaviour of its own.
 */
package com.ixbevo.dynamic.render.view

import android.content.Context
import com.facebook.yoga.android.YogaLayout

class YogaContainerView(context: Context) : YogaLayout(context) {
}
