/*
 * Shows a tinted, spinning loading indicator inside a LoadingView. onParseLayoutAttr stores a size
 * keyword and a parsed hex colour. onAttributesBind then picks a spinner drawable for that size,
 * tints it with the colour and starts an endless rotation on the LoadingView's imageView. Both
 * bind-time values come from the parse step, and the defaults ("small", white) apply when an
 * attribute is missing.
 */
package com.ixbevo.dynamic.render

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.content.res.ResourcesCompat
import com.beeasy.renreren.R
import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.loading.LoadingView

class DULoadingNode(context: DUContext) : ViewNode<View>(context) {
    var loadingView: LoadingView? = null
    /**
     * Size keyword; parsing replaces a missing or null value with "small", so the `!!` in bind
     * does not see null.
     */
    var size: String? = "small"
    /**
     * ARGB colour int used for tinting; it stays white when the color attribute is absent or
     * evaluates to null.
     */
    var color = Color.WHITE

    override fun onAttributesBind(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onAttributesBind(attrs, viewInfo)
        RenderTimer.startRender("DULoadingNode.onAttributesBind")
        val loadingView: LoadingView = view as LoadingView
        this.loadingView = loadingView
        val size: String = size!!
        // The colour goes through loadingState, and the tint filter below reads it back from
        // there, not from the field.
        loadingView.loadingState = color
        // Sizes map to the 16, 24, 48 and 72 spinner assets. An unknown keyword falls back to the
        // 16 small asset, and each lookup asserts non-null, so a missing resource throws.
        val drawable = when (size) {
            "small" -> {
                ResourcesCompat.getDrawable(
                    loadingView.getResources(),
                    R.drawable.dynamic_ui_spinner_white_small_16,
                    null
                )!!
            }
            "medium" -> {
                ResourcesCompat.getDrawable(
                    loadingView.getResources(),
                    R.drawable.dynamic_ui_spinner_white_medium_24,
                    null
                )!!
            }
            "large" -> {
                ResourcesCompat.getDrawable(
                    loadingView.getResources(),
                    R.drawable.dynamic_ui_spinner_white_large_72,
                    null
                )!!
            }
            "normal" -> {
                ResourcesCompat.getDrawable(
                    loadingView.getResources(),
                    R.drawable.dynamic_ui_spinner_white_normal_48,
                    null
                )!!
            }
            else -> {
                ResourcesCompat.getDrawable(
                    loadingView.getResources(),
                    R.drawable.dynamic_ui_spinner_white_small_16,
                    null
                )!!
            }
        }
        // SRC_ATOP paints the colour only where the drawable already has pixels, keeping the
        // spinner's shape and transparency.
        drawable.colorFilter = PorterDuffColorFilter(
            loadingView.loadingState,
            PorterDuff.Mode.SRC_ATOP
        )
        val imageView = loadingView.imageView
        if (!androidx.appcompat.h.e(drawable, imageView)) {
            imageView.setImageDrawable(drawable)
        }
        loadingView?.imageView?.run {
            // The pivot is 0.5 of the view's own width and height, so the spinner turns about its
            // centre once every 1080 ms and repeats forever. Starting it again on a later bind
            // replaces the running animation on that view.
            val rotateAnimation =
                RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1080
                    repeatCount = Animation.INFINITE
                }
            startAnimation(rotateAnimation)
        }
        RenderTimer.endRender("DULoadingNode.onAttributesBind")

    }

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attrs, viewInfo)
        RenderTimer.startRender("DULoadingNode.onParseLayoutAttr")
        // A null or missing size attribute becomes "small".
        size = evaluateString(attrs["size"], viewInfo) ?: "small"
        evaluateString(attrs["color"], viewInfo)?.run {
            color = try {
                if (isEmpty()) {
                    Color.WHITE
                } else {
                    // Only the length is checked and the first character is skipped, which is
                    // normally '#'. For example, "#FF8000" gives rgb(255, 128, 0). In the
                    // nine-character form the first pair is alpha, so "#80FF0000" is
                    // half-transparent red. Any other length gives white.
                    when (length) {
                        7 -> {
                            Color.rgb(
                                Integer.parseInt(substring(1, 3), 16),
                                Integer.parseInt(substring(3, 5), 16),
                                Integer.parseInt(substring(5, 7), 16)
                            )
                        }
                        9 -> {
                            Color.argb(
                                Integer.parseInt(substring(1, 3), 16),
                                Integer.parseInt(substring(3, 5), 16),
                                Integer.parseInt(substring(5, 7), 16),
                                Integer.parseInt(substring(7, 9), 16)
                            )
                        }
                        else -> {
                            Color.WHITE
                        }
                    }
                }
            } catch (e: Exception) {
                Color.WHITE
            }
        }
        RenderTimer.endRender("DULoadingNode.onParseLayoutAttr")
    }

    override fun createView(): View {
        return LoadingView(context.androidContext)
    }

    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DULoadingNode(context)
        }
    }
}
