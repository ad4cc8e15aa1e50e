package com.dalveren.app.dynamic.component.web

import android.view.MotionEvent
import kotlin.jvm.internal.Ref

/**
 * Marks [touched] when [event] lies inside the on-screen bounds
 * of the given WebTemplateView.
 */
class TouchHitTest(
    val event: MotionEvent,
    val touched: Ref.BooleanRef
) : (WebTemplateView) -> Unit {
    /**
     * Raw screen coordinates are compared with the on-screen position, edges inclusive. touched is
     * only ever set to true, so one ref can collect hits across many views.
     */
    override fun invoke(view: WebTemplateView) {
        val hitLocation = IntArray(2)
        view.getLocationOnScreen(hitLocation)
        if (event.rawX >= hitLocation[0] && event.rawX <= (hitLocation[0] + view.width) &&
            event.rawY >= hitLocation[1] && event.rawY <= (hitLocation[1] + view.height)
        ) {
            touched.element = true
        }
    }
}
