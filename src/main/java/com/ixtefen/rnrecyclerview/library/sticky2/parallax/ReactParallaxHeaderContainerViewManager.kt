/*
 * Registers ParallaxHeaderContainer as a React Native view group. It maps JavaScript props onto
 * the container's fields and handles one command, which resets the first child's vertical
 * translation. The stopY and headerHeight props arrive in DIP and are stored in pixels, while
 * speedRatio and quickReturn are stored as given.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import android.animation.ObjectAnimator
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class ReactParallaxHeaderContainerViewManager : ViewGroupManager<ParallaxHeaderContainerView>() {

    companion object {
        const val COMMAND_RESET_PARALLAX_VIEW = 1
    }

    override fun getName() = "ParallaxHeaderContainer"

    /**
     * JavaScript sends resetParallaxViewToFullyShowed by name, and this map turns it into command
     * 1 for receiveCommand.
     */
    override fun getCommandsMap() =
        MapBuilder.of("resetParallaxViewToFullyShowed", COMMAND_RESET_PARALLAX_VIEW)

    override fun createViewInstance(reactContext: ThemedReactContext) =
        ParallaxHeaderContainerView(reactContext)

    override fun receiveCommand(
        root: ParallaxHeaderContainerView,
        commandId: Int,
        args: ReadableArray?
    ) {
        // Command ids other than 1 are ignored.
        when (commandId) {
            COMMAND_RESET_PARALLAX_VIEW -> {
                // A missing args array means an instant reset rather than an animated one.
                val animated = args?.getBoolean(0) ?: false
                val parallaxView = root.getChildAt(0)
                if (animated) {
                    val objectAnimator =
                        ObjectAnimator.ofFloat(parallaxView, "translationY", 0f)
                    objectAnimator.duration = 300
                    objectAnimator.start()
                } else {
                    parallaxView.translationY = 0f
                }
            }
        }
    }

    @ReactProp(name = "stopY")
    fun stopY(view: ParallaxHeaderContainerView, value: Double) {
        // For example, 50 DIP at density 2 is stored as 100 px; the fractional part of the pixel
        // value is truncated.
        view.stopY = PixelUtil.toPixelFromDIP(value).toInt()
    }
    @ReactProp(name = "speedRatio")
    fun speedRatio(view: ParallaxHeaderContainerView, value: Double) {
        view.speedRatio = value.toFloat()
    }
    @ReactProp(name = "headerHeight")
    fun headerHeight(view: ParallaxHeaderContainerView, value: Double) {
        view.headerHeight = PixelUtil.toPixelFromDIP(value).toInt()
    }
    @ReactProp(name = "quickReturn")
    fun quickReturn(view: ParallaxHeaderContainerView, value: Boolean) {
        view.quickReturn = value
    }

}
