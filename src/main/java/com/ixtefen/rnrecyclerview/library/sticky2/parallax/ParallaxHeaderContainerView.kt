/*
 * Holds parallax header settings as plain fields, which its view manager sets from React props.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import android.content.Context
import android.widget.FrameLayout

class ParallaxHeaderContainerView(context: Context) :
    FrameLayout(context, null, 0) {
    var headerHeight = 0
    var speedRatio = 1f
    var stopY = 0
    var quickReturn = true
}
