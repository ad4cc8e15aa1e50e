/*
 * Supplies ViewPager pages from a list of JSON attribute objects, creating each page from one
 * shared cell template and binding that item's attributes into it. Page views are cached by
 * position, so getTabView can hand the pager a live page for height measuring, and destroyItem
 * drops the entry again. When needsRefresh is set, every page reports POSITION_NONE, so a data-set
 * change rebuilds all pages instead of keeping them.
 */
package com.ixbevo.dynamic.render.view.tab

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.beeasy.renreren.R
import com.google.gson.JsonObject
import com.ixbevo.dynamic.render.DUCellTemplateNode
import com.ixbevo.dynamic.render.base.RenderNode
import com.ixbevo.dynamic.render.view.YogaContainerView
import com.ixbevo.dynamo.log.DynamoLog
import java.util.Collections

class AutoHeightPagerAdapter : PagerAdapter(), TabViewProvider {
    var cellTemplate: DUCellTemplateNode? = null
    var needsRefresh = false
    /**
     * getCount and page data both come from this list, and instantiateItem indexes it directly, so
     * it must hold an entry for every position the pager asks for.
     */
    val itemAttributes = Collections.synchronizedList(mutableListOf<JsonObject>())
    var viewsByPosition = linkedMapOf<Int, YogaContainerView>()

    override fun getCount(): Int {
        return itemAttributes.size
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    override fun getItemPosition(item: Any): Int {
        return if (needsRefresh) { POSITION_NONE } else { POSITION_UNCHANGED }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = (viewsByPosition[position] ?: (cellTemplate ?: throw RuntimeException("[Adapter] cellTemplate cannot be empty!")).createView()) as YogaContainerView
        // A cached view may still sit in an earlier container, so it is detached before being
        // added here, because adding a view that already has a parent throws.
        DynamoLog.logger?.d("SPPDynamicSDK_AutoHeightPagerAdapter", "instantiateItem at position $position, item: $view")
        (view.parent as? ViewGroup)?.removeView(view)
        // Caching the view lets getTabView and later instantiateItem calls for this position find
        // the same view.
        viewsByPosition[position] = view
        container.addView(view)
        bindItem(view, itemAttributes[position], position)
        return view
    }

    override fun getTabView(position: Int): View? {
        return viewsByPosition[position] as? View
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        DynamoLog.logger?.d("SPPDynamicSDK_AutoHeightPagerAdapter", "destroyItem at position $position, item: $item")
        container.removeView(item as YogaContainerView)
        viewsByPosition.remove(position)
    }

    internal fun bindItem(child: YogaContainerView, itemAttr: JsonObject, index: Int) {
        // Indexes past the list end leave the view unbound.
        if (index >= itemAttributes.size) {
            return
        }
        // This is the same object instantiateItem passes in, so the tag and the binding share one
        // attribute object.
        val attr = itemAttributes[index]
        child.rootView.setTag(R.id.tag_key_view_attrs, attr)
        // The root view's layout sizes are copied as floats without conversion, so constants such
        // as MATCH_PARENT reach the yoga node unchanged.
        val layoutParams = child.rootView.layoutParams
        if (layoutParams != null) {
            val yogaNode = child.getYogaNode()
            yogaNode?.setHeight(layoutParams.height.toFloat())
            yogaNode?.setWidth(layoutParams.width.toFloat())
        }
        val cellTemplate = cellTemplate
        if (cellTemplate != null) {
            cellTemplate.attach()
            // _index_ and _count_ are written into the list's own object, so they persist and are
            // rewritten on each bind; for example, the third of five pages gets 2 and 5.
            cellTemplate.bindNode(child, RenderNode.NodeType.NODE_TYPE_ADAPTER, itemAttr.apply {
                addProperty("_index_", index)
                addProperty("_count_", itemAttributes.size)
            }, index)
        }
    }
}
