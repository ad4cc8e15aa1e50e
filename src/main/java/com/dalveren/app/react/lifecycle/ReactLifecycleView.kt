package com.dalveren.app.react.lifecycle

import android.view.View
import com.facebook.react.bridge.ReactContext

/** A view that shows React content: its React context, its root view tag and itself. */
interface ReactLifecycleView {
    /** Null while no React instance is running. */
    val reactContext: ReactContext?

    /** The root view's tag, -1 while it has none. */
    val reactTag: Int

    val viewRef: View
}
