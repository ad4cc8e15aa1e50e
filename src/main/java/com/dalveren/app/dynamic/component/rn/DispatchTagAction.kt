/*
 * Makes the container's lifecycle observer dispatch its react tag, but only when that tag equals
 * the given tag.
 */
package com.dalveren.app.dynamic.component.rn

class DispatchTagAction(private val tag: Int) : Function1<ReactViewContainer, Unit> {
    override fun invoke(view: ReactViewContainer) {
        view.also {
            if (it.reactTag == tag) {
                it.lifecycleObserver.dispatchTag(it.reactTag)
            }
        }
    }
}
