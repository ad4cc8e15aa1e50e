package com.dalveren.app.react.lifecycle

import android.view.View
import com.facebook.react.bridge.ReactContext

/** A view that shows React content: its React context, its root view tag and itself. */
interface ReactLifecycleView {
    /** Null while no React instance is running. */
    fun getReactContext(): ReactContext?

    /** The root view's tag, -1 while it has none. */
    fun getReactTag(): Int

    fun getViewRef(): View
}
