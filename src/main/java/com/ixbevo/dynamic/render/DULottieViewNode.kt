package com.ixbevo.dynamic.render

import android.net.Uri
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonElement
import com.ixbevo.dynamic.DynamicEngine
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamic.utils.ResourceUtils
import com.ixbevo.dynamo.log.DynamoLog

class DULottieViewNode(context: DUContext) : ViewNode<View>(context) {
    private var src: String? = null
    /**
     * Source that was last handed to the view, so a rebind with an unchanged src does not reload
     * or restart the animation.
     */
    private var loadedSrc: String? = null
    private var repeatCount: Int? = null

    public override fun onAttributesBind(attrs: Map<String, JsonElement>, info: ViewInfo?) {
        super.onAttributesBind(attrs, info)
        RenderTimer.startRender("DULottieAnimNode.onAttributesBind")
        val lottieView: LottieAnimationView = view as LottieAnimationView
        // Asynchronous load or parse failures reported by Lottie go to this shared listener;
        // synchronous exceptions are caught below.
        lottieView.setFailureListener(LottieFailureLogger)
        repeatCount?.let {
            // any negative count means repeat forever
            lottieView.repeatCount = if (it < 0) -1 else it
        }
        // loadedSrc is updated before the load attempt, so a src that throws or resolves to
        // nothing is not retried until src changes.
        if (!ColorUtils.isEmpty(src) && loadedSrc != src) {
            loadedSrc = src
            try {
                if (src!!.startsWith("http://") || src!!.startsWith("https://")) {
                    // The last path segment is the cache key, for example a path ending in
                    // /a/b.json gives b.json; a URL with no path segment loads nothing.
                    val lottieUrl = Uri.parse(src).lastPathSegment
                    DynamoLog.logger?.i(
                        "SPPDynamicSDK_DULottieAnimNode",
                        "load lottie src url: $src, cache fileName: $lottieUrl"
                    )
                    if (!ColorUtils.isEmpty(lottieUrl)) {
                        lottieView.setAnimationFromUrl(src, lottieUrl)
                        lottieView.playAnimation()
                    }
                } else {
                    // not a url: look the animation up as a raw resource of the app
                    val rawName = src
                    val resId: Int = DynamicEngine.application.resources.getIdentifier(
                        rawName, "raw", DynamicEngine.application.packageName
                    )
                    // getIdentifier returns 0 when no raw resource has that name, so an unknown
                    // name leaves the view unchanged.
                    if (resId != 0) {
                        lottieView.setAnimation(resId)
                        lottieView.playAnimation()
                    }
                }
            } catch (e: Exception) {
                DynamoLog.logger?.w("SPPDynamicSDK_DULottieAnimNode", "parse lottie src url $src invalid: $e")
            }
        }
        RenderTimer.endRender("DULottieAnimNode.onAttributesBind")
    }

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, info: ViewInfo?) {
        super.onParseLayoutAttr(attrs, info)
        src = evaluateString(attrs["src"], info)
        // The default of -1 means an absent repeatCount makes the animation loop forever once
        // bound.
        repeatCount = evaluateIntOrDefault(attrs["repeatCount"], info, -1)
        evaluateBoolean(attrs["persist"], info)
    }

    override fun createView(): View {
        return LottieAnimationView(context.androidContext)
    }

    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DULottieViewNode(context)
        }
    }
}
