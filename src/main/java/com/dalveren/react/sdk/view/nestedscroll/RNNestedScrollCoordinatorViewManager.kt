package com.dalveren.react.sdk.view.nestedscroll

import androidx.core.widget.NestedScrollView
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

/**
 * The "RNNestedScrollCoordinatorView" React view: a NestedScrollView, which scrolls its React
 * content and hands nested scrolls on to the scrolling parent that coordinates them.
 */
class RNNestedScrollCoordinatorViewManager : ViewGroupManager<NestedScrollView>() {
    override fun getName(): String = "RNNestedScrollCoordinatorView"

    override fun createViewInstance(reactContext: ThemedReactContext): NestedScrollView =
        NestedScrollView(reactContext)
}
