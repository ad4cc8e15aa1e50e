/*
 * Builds a step-by-step guide overlay for an Activity and starts showing it. GuideBuilder gathers
 * listeners, pages, title, subtitle and a style, and parseStyle turns a JSON object into a
 * GuideStyle. build passes the builder to a GuideController, which copies these values when it is
 * constructed, so changes made to the builder afterwards do not reach it. If pages remain to be
 * shown, build marks the controller as showing and posts the first page to the content container.
 * GuideHandle only wraps the resulting controller.
 */
package com.ixbevo.dynamic.guide

import android.app.Activity
import android.graphics.Color
import androidx.constraintlayout.core.motion.utils.b_2
import com.google.gson.JsonObject
import com.ixbevo.dynamic.guide.core.GuideController
import com.ixbevo.dynamic.guide.listener.GuideListener
import com.ixbevo.dynamic.guide.listener.PageChangeListener
import com.ixbevo.dynamic.guide.model.ButtonStyle
import com.ixbevo.dynamic.guide.model.GuideStep
import com.ixbevo.dynamic.guide.model.GuideStyle
import com.ixbevo.dynamo.log.DynamoLog

/**
 * Gives callers access to the controller after build returns.
 */
class GuideHandle(@JvmField val controller: GuideController) {
    /**
     * Fields are internal so that GuideController can read them in its constructor; the order of
     * pages becomes the order in which the guide steps appear.
     */
    class GuideBuilder(internal val activity: Activity) {
        internal var dismissListener: GuideListener? = null
        internal var pageChangeListener: PageChangeListener? = null
        internal val pages = ArrayList<GuideStep>()
        internal var title: String = ""
        internal var subtitle: String = ""
        /**
         * Starts as the shared default instance; parseStyle replaces it with a new GuideStyle
         * rather than changing it.
         */
        internal var style: GuideStyle = GuideController.defaultStyle

        /**
         * A null input leaves the style as it is; every path returns this so that calls can be
         * chained.
         */
        fun parseStyle(guideStyle: JsonObject?): GuideBuilder {
            if (guideStyle == null) return this

            try {
                // A missing buttonStyle key gives an empty object, so each button field falls back
                // to its default; a value that is not an object makes asJsonObject throw, which is
                // caught below.
                val btnStyleObj = guideStyle.get("buttonStyle")?.asJsonObject ?: JsonObject()

                // Missing values fall back to the default style, not the current one
                val buttonStyle = ButtonStyle(
                    backgroundColor = btnStyleObj.get("backgroundColor")?.asString?.let { Color.parseColor(it) } ?: GuideController.defaultStyle.buttonStyle.backgroundColor,
                    textColor = btnStyleObj.get("textColor")?.asString?.let { Color.parseColor(it) } ?: GuideController.defaultStyle.buttonStyle.textColor,
                    cornerRadius = btnStyleObj.get("cornerRadius")?.asFloat?.let { b_2.k(it, false) } ?: GuideController.defaultStyle.buttonStyle.cornerRadius
                )

                // style is assigned only after every field has been read. For example, {"width":
                // 300} sets width from b_2.k(300, true) and leaves every other field at its
                // default.
                style = GuideStyle(
                    width = guideStyle.get("width")?.asInt?.let { b_2.k(it, true) } ?: GuideController.defaultStyle.width,
                    offset = guideStyle.get("offset")?.asInt?.let { b_2.l(it) } ?: GuideController.defaultStyle.offset,
                    maxNumberOfLines = guideStyle.get("maxNumberOfLines")?.asInt ?: GuideController.defaultStyle.maxNumberOfLines,
                    showCloseBtn = guideStyle.get("showCloseBtn")?.asBoolean ?: GuideController.defaultStyle.showCloseBtn,
                    showStepIndicator = guideStyle.get("showStepIndicator")?.asBoolean ?: GuideController.defaultStyle.showStepIndicator,
                    fontSize = guideStyle.get("fontSize")?.asInt?.let { b_2.l(it) } ?: GuideController.defaultStyle.fontSize,
                    backgroundColor = guideStyle.get("backgroundColor")?.asString?.let { Color.parseColor(it) } ?: GuideController.defaultStyle.backgroundColor,
                    cornerRadius = guideStyle.get("cornerRadius")?.asInt?.let { b_2.l(it) } ?: GuideController.defaultStyle.cornerRadius,
                    buttonStyle = buttonStyle,
                    maskColor = guideStyle.get("maskColor")?.asString?.let { Color.parseColor(it) } ?: GuideController.defaultStyle.maskColor,
                    scrollingOffset = guideStyle.get("scrollingOffset")?.asInt?.let { b_2.l(it) } ?: GuideController.defaultStyle.scrollingOffset,
                    searchViewTimeout = guideStyle.get("searchViewTimeout")?.asLong ?: GuideController.defaultStyle.searchViewTimeout,
                )
            } catch (e: Exception) {
                // An unknown color string or a value of the wrong type lands here and keeps the
                // previous style; when no logger is set, the failure leaves no trace.
                DynamoLog.logger?.e("SPPDynamicSDK_GuidePage", "parse guideStyle error!", e)
            }

            return this
        }

        /**
         * Returns null when constructing the controller throws, for example when the activity has
         * no content view.
         */
        fun build(): GuideHandle? {
            try {
                val controller = GuideController(this)
                // A new controller is never showing, so this effectively checks the page count.
                // With zero pages left, nothing is shown but a handle is still returned.
                if (!controller.showing && controller.getPageCount() > 0) {
                    controller.showing = true
                    val container = controller.container
                    // The first page is added on a later pass of the UI queue; if dismiss clears
                    // showing before then, showCurrentPage returns without adding anything.
                    container.post { controller.showCurrentPage() }
                }
                return GuideHandle(controller)
            } catch (e: Exception) {
                val msg = ("Failed to show guide: ${e.message}")
                DynamoLog.logger?.e("SPPDynamicSDK_GuideBuilder", msg, e)
                return null
            }
        }
    }
}
