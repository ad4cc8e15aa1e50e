/*
 * Turns each box change reported by the selection view into the protocol Box. It sends that box,
 * with the host view's id and the change type's value, as a BoxChangeEvent through the host view's
 * event dispatcher.
 */
package com.dalveren.react.sdk.view.boundbox

import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.react.sdk.view.boundbox.event.BoxChangeEvent
import com.dalveren.react.sdk.view.protocol.Box
import com.dalveren.selectionview.SelectionBox
import com.dalveren.selectionview.listener.ChangeType
import com.dalveren.selectionview.listener.OnBoxChangeListener

class BoxChangeListener(
    private val view: BoundBoxView
) : OnBoxChangeListener {

    override fun onBoxChanged(box: SelectionBox, changeType: ChangeType) {
        val newBox = Box(
            box.boxId, box.top, box.left, box.width, box.height
        )
        val newTypeVal = changeType.value
        val dispatcher: EventDispatcher = view.eventDispatcher
        dispatcher.dispatchEvent(BoxChangeEvent(view.id, newBox, newTypeVal))
    }
}
