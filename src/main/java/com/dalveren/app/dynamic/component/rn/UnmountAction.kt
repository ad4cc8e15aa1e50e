/*
 * For a container whose context access key matches, cancels its appear, reappear and disappear
 * runnables, unmounts the React app and clears reactRootView. Unlike the other actions, it ignores
 * isHomeTab.
 */
package com.dalveren.app.dynamic.component.rn

class UnmountAction(private val key: String) : Function1<ReactViewContainer, Unit> {
    override fun invoke(view: ReactViewContainer) {
        view.also { v ->
            if (v.duContext.accessKey == key) {
                v.appearRunnable.cancelled = true
                v.reappearRunnable.cancelled = true
                v.disappearRunnable.cancelled = true
                v.reactRootView?.also {
                    it.unmountReactApplication()
                    v.reactRootView = null
                }
            }
        }
    }
}
