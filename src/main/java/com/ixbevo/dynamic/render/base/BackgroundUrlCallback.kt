/*
 * Listener for a background image load that restores the node's drawable on an empty view at start
 * and records the loaded URL when finished.
 */
package com.ixbevo.dynamic.render.base

import android.view.View
import com.ixbevo.dynamic.wrapper.ImageLoader

class BackgroundUrlCallback(private val view: View, private val node: AbsViewNode<*>) :
    ImageLoader.LoadListener {
    override fun onLoadStarted() {
        if (view.background == null) {
            view.background = node.backgroundDrawable
        }
    }

    override fun onLoadFinished() {
        node.lastBackgroundUrl = node.backgroundUrl
    }
}
