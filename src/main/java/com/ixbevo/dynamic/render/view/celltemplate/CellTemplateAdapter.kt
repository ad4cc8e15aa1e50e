/*
 * Feeds a list of Gson JSON objects into a RecyclerView where every row is built from one shared
 * cell template node. Each new row asks the template for a Yoga container view. Each bind tags
 * that view with its JSON item, copies the view's layout-param size onto its Yoga node, then hands
 * the item to the template with its index and the total count added. cellTemplate must be set
 * before the first row is created, and setItems replaces the whole list at once.
 */
package com.ixbevo.dynamic.render.view.celltemplate

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.google.gson.JsonObject
import com.ixbevo.dynamic.render.DUCellTemplateNode
import com.ixbevo.dynamic.render.base.RenderNode
import java.util.Collections

/**
 * Open so subclasses can override bindItem and setItems, while the RecyclerView callbacks are
 * final.
 */
open class CellTemplateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //包含data数据的cell模版Node
    var cellTemplate: DUCellTemplateNode? = null

    //数据
    val items: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())

    final override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every row comes from the same template whatever the viewType, and a null template fails here
     * at row creation rather than when it is assigned.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (null == cellTemplate) {
            throw RuntimeException("[Adapter] cellTemplate cannot be empty!")
        }
        return CellViewHolder(cellTemplate!!.createView())
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cellHolder = holder as CellViewHolder
        if (position > items.size) {
            return
        }

        val itemData = items[position]
        // Stores the row's JSON on the root view under the view-attrs tag key, so a lookup by that
        // key on a recycled view finds the item it shows now.
        cellHolder.rootView.setTag(R.id.tag_key_view_attrs, itemData)
        val layoutParams = cellHolder.rootView.layoutParams
        if (null != layoutParams) {
            // Copies the layout params' width and height onto the Yoga node as floats; for
            // example, a height of 120 becomes 120f.
            val cellSize = cellHolder.rootView.getYogaNode()
            cellSize.setHeight(layoutParams.height.toFloat())
            cellSize.setWidth(layoutParams.width.toFloat())
        }
        //将Adapter的数据交给下方cell模版
        bindItem(cellHolder.rootView, itemData, position)
    }

    /**
     * The template is attached again before every bind. The data object is changed in place, so
     * the item held in items also gains _index_ and _count_, which are overwritten on each rebind;
     * for the third of five rows they are 2 and 5.
     */
    open fun bindItem(itemRoot: ViewGroup, data: JsonObject, index: Int) {
        cellTemplate?.attach()
        cellTemplate?.bindNode(itemRoot, RenderNode.NodeType.NODE_TYPE_ADAPTER, data.apply {
            addProperty("_index_", index)
            addProperty("_count_", itemCount)
        }, index)
    }


    /**
     * The list is cleared and then copied, so later changes to listData do not show, and every row
     * is rebound through notifyDataSetChanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    open fun setItems(listData: List<JsonObject>) {
        this.items.clear()
        this.items.addAll(listData)
        this.notifyDataSetChanged()
    }
}
