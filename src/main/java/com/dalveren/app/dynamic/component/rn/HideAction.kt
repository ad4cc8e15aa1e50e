/*
 * Marks a container invisible through dispatchVisibility(false) when it is a home tab and its
 * context access key matches.
 */
package com.dalveren.app.dynamic.component.rn

class HideAction(private val key: String) : Function1<ReactViewContainer, Unit> {
    override fun invoke(view: ReactViewContainer) {
        view.also { v ->
            if (v.duContext.accessKey == key && v.isHomeTab) {
                v.dispatchVisibility(false)
            }
        }
    }
}
