package com.dalveren.react.sdk.view.scrollcoordinator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

/**
 * The "ReactScrollCoordinatorView" React view: a CoordinatorLayout, which coordinates the
 * scrolling of the React children it holds.
 */
class ReactScrollCoordinatorViewManager : ViewGroupManager<CoordinatorLayout>() {
    override fun getName(): String = "ReactScrollCoordinatorView"

    override fun createViewInstance(reactContext: ThemedReactContext): CoordinatorLayout =
        CoordinatorLayout(reactContext)
}
