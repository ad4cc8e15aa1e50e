/*
 * Sets the shared flag when the touch is inside a container's screen bounds and never clears it,
 * so repeated calls record any hit.
 */
package com.dalveren.app.dynamic.component.rn

import android.view.MotionEvent
import kotlin.jvm.internal.Ref

class TouchHitTest(private val event: MotionEvent, private val hitFlag: Ref.BooleanRef) : Function1<ReactViewContainer, Unit> {
    override fun invoke(view: ReactViewContainer) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val finger = event
        // Edges count as inside: with a left of 100 and a width of 50, a rawX of 150 is a hit.
        val isHit = ((finger.rawX >= location[0] && finger.rawX <= location[0] + view.width &&
                finger.rawY >= location[1] && finger.rawY <= location[1] + view.height))
        if (isHit) {
            hitFlag.element = true
        }
    }

}
