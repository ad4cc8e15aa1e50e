/*
 * For a home-tab container with a matching context access key, resumes its lifecycle observer and
 * then dispatches visibility true.
 */
package com.dalveren.app.dynamic.component.rn

class ResumeAction(private val key: String) : Function1<ReactViewContainer, Unit> {
    override fun invoke(view: ReactViewContainer) {
        view.also { v ->
            if (v.duContext.accessKey == key && v.isHomeTab) {
                v.lifecycleObserver.resume()
                v.dispatchVisibility(true)
            }
        }
    }
}
