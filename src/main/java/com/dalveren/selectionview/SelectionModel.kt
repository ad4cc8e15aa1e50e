package com.dalveren.selectionview

/**
 * The boxes of a selection view, the one selected, and the size of the space the boxes are given
 * in ([thresholdWidth] by [thresholdHeight]); boxes are kept inside that space.
 */
class SelectionModel {
    val boxes: MutableList<SelectionBox> = ArrayList()
    var thresholdWidth = 0
    var thresholdHeight = 0
    var selectedBoxId: String? = null
        private set

    val selectedBox: SelectionBox?
        get() = boxes.firstOrNull { it.boxId == selectedBoxId }

    /** Selects the box with this id; an unknown id selects none. */
    fun selectBox(boxId: String?) {
        selectedBoxId = boxes.firstOrNull { it.boxId == boxId }?.boxId
    }

    /** Moves the box by the given offsets, stopping at the edges of the space. */
    fun moveBox(box: SelectionBox, dx: Float, dy: Float) {
        box.left = (box.left + dx).coerceIn(0f, maxOf(0f, thresholdWidth - box.width))
        box.top = (box.top + dy).coerceIn(0f, maxOf(0f, thresholdHeight - box.height))
    }

    /**
     * Grows or shrinks the box from its bottom-right corner, keeping it at least [minSize] on each
     * side and inside the space.
     */
    fun resizeBox(box: SelectionBox, dw: Float, dh: Float, minSize: Float) {
        box.width = (box.width + dw).coerceIn(minOf(minSize, thresholdWidth - box.left), thresholdWidth - box.left)
        box.height = (box.height + dh).coerceIn(minOf(minSize, thresholdHeight - box.top), thresholdHeight - box.top)
    }
}
