/*
 * Download callback that, when started, attaches a React root view to its container and starts the
 * named module in it. The view is held weakly, so a collected view ends the task. It acts only
 * while the view is still the container's current root, which ReactNativeNode replaces whenever
 * module or props change.
 */
package com.dalveren.app.dynamic.component.rn

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.dalveren.app.application.NoOpDownloadCallback
import com.dalveren.app.react.ReactManager
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

class AttachViewTask(private val viewRef: WeakReference<ReactRootView?>, private val owner: ReactViewContainer, private val moduleName: String, private val propsString: String) : NoOpDownloadCallback() {
    override fun onStart() {
        val view = viewRef.get() ?: return
        val owner = owner
        val moduleName = moduleName
        val propsString = propsString
        // A task left over from an earlier bind must not attach a view that has since been
        // replaced.
        if (view != owner.reactRootView) {
            return
        }
        owner.contentView.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        val reactInstanceManager: ReactInstanceManager = ReactManager.getInstance().appComponent.reactInstanceManager()
        view.startReactApplication(
            reactInstanceManager,
            moduleName,
            Bundle().apply {
                // React passes this bundle to the root component as its initial props, so all
                // props travel as one JSON string.
                putString("propsString", propsString)
            }
        )
        // Remember the new root view's tag for this context
        ReactViewRegistry.viewTags
            .getOrPut(owner.duContext.accessKey) { CopyOnWriteArraySet() }
            .add(view.rootViewTag)
    }

}
