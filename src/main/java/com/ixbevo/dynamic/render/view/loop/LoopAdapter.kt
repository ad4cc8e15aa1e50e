/*
 * Adapts the cell-template adapter for an endless carousel. The list is padded with a copy of the
 * last item in front and a copy of the first item at the end, and each bound cell is told its
 * index in the unpadded data. LoopPageChangeCallback then jumps between the copies and the real
 * pages, so scrolling appears to wrap around.
 */
package com.ixbevo.dynamic.render.view.loop

import android.view.ViewGroup
import com.google.gson.JsonObject
import com.ixbevo.dynamic.render.base.RenderNode
import com.ixbevo.dynamic.render.view.celltemplate.CellTemplateAdapter
import com.ixbevo.dynamic.render.view.YogaContainerView

class LoopAdapter : CellTemplateAdapter() {
    /**
     * Size of the unpadded list, set by setItems. bindItem and the page callback use it to map
     * padded positions back to real indices.
     */
    var dataCount = 0
    override fun bindItem(itemRoot: ViewGroup, data: JsonObject, position: Int) {
        cellTemplate?.let { item ->
            item.attach()
            // Maps a padded position to its real index. With 3 items, padded positions 0 to 4 map
            // to 2, 0, 1, 2, 0, so both copies report the item they duplicate.
            val realPosition = (position - 1 + dataCount) % dataCount
            // These keys are written into the item's own JsonObject, so the list data is changed
            // on every bind.
            data.addProperty("_index_", realPosition)
            data.addProperty("_count_", dataCount)
            cellTemplate!!.bindNode(
                itemRoot, RenderNode.NodeType.NODE_TYPE_ADAPTER, data, position
            )
            (cellTemplate?.view as YogaContainerView?)?.let { templateView ->
                if (templateView.layoutParams == null) {
                    // Each page must fill the pager, so the template root is forced to match its
                    // parent in both directions.
                    templateView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                } else if (templateView.layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT || templateView.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    templateView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    templateView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // Assigning the same params object again makes the view request a layout with
                    // the changed sizes.
                    templateView.layoutParams = templateView.layoutParams
                }
            }
        }
    }

    override fun setItems(listData: List<JsonObject>) {
        val newData = mutableListOf<JsonObject>()
        // A single item or an empty list is left unpadded, since there is nothing to wrap around.
        if (listData.size > 1) {
            newData.add(listData[listData.size - 1])
            newData.addAll(listData)
            newData.add(listData[0])
        } else {
            newData.addAll(listData)
        }
        dataCount = listData.size
        super.setItems(newData)
    }
}
