/*
 * Reapplies the container's content height when the container's react tag equals the given tag.
 */
package com.dalveren.app.dynamic.component.rn

class ReleaseByTagAction(private val tag: Int) : Function1<ReactViewContainer, Unit> {
    override fun invoke(view: ReactViewContainer) {
        view.also { v ->
            if (tag == v.reactTag) {
                v.applyContentHeight()
            }
        }
    }
}
