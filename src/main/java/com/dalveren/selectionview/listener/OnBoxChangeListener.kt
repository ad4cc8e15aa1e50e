package com.dalveren.selectionview.listener

import com.dalveren.selectionview.SelectionBox

/** Told when the user selects, moves or resizes a box, once the gesture ends. */
interface OnBoxChangeListener {
    fun onBoxChanged(box: SelectionBox, changeType: ChangeType)
}
