package com.dalveren.app.ui.actionbox2

import android.view.View
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper
import com.bignerdranch.expandablerecyclerview.model.Parent
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemView_
import com.dalveren.app.ui.actionbox2.item.ActionGroupViewHolder
import com.dalveren.app.ui.actionbox2.item.ChildActionItemView
import com.dalveren.app.ui.actionbox2.view.ActionBoxBaseView
import com.dalveren.app.ui.base.ExpandableActionAdapter
import com.dalveren.app.ui.base.RecyclerHeaderFooter
import java.lang.reflect.Field

/**
 * The notification list: one row per notification, its group's other notifications as child rows.
 * ActionBoxView.BatchUpdater puts a placeholder with the id -99 first while a header is set and one
 * with the id -98 last while a footer is set; those rows show the header and footer views.
 */
class ActionBoxAdapter : ExpandableActionAdapter<ActionContentInfo, ActionContentInfo>() {

    /** The folder view whose header row (its NotiFolderHeaderView) this adapter shows. */
    var dataListener: ActionBoxBaseView? = null

    fun isListEmpty(): Boolean = isAdapterEmpty()

    fun isEmpty(): Boolean = isAdapterEmpty()

    /** A row that stands for the header (-99) or footer (-98) in the parent list. */
    fun createPlaceholder(id: Long): ActionContentInfo = ActionContentInfo(id)

    /** The parents the rows are built from; the library keeps the list privately. */
    @Suppress("UNCHECKED_CAST")
    var mParentList: List<ActionContentInfo>
        get() = PARENT_LIST.get(this) as List<ActionContentInfo>
        set(value) = PARENT_LIST.set(this, value)

    /** Whether each parent was last expanded, as the library records it. */
    @Suppress("UNCHECKED_CAST")
    val mExpansionStateMap: Map<ActionContentInfo, Boolean>
        get() = EXPANSION_STATE_MAP.get(this) as Map<ActionContentInfo, Boolean>

    /** The rows shown, parents and the children of expanded parents, in order. */
    @Suppress("UNCHECKED_CAST")
    var mFlatItemList: List<ExpandableWrapper<ActionContentInfo, ActionContentInfo>>
        get() = FLAT_ITEM_LIST.get(this) as List<ExpandableWrapper<ActionContentInfo, ActionContentInfo>>
        set(value) = FLAT_ITEM_LIST.set(this, value)

    /** Adds the parent's row, followed by its children's rows when it is expanded. */
    @Suppress("UNCHECKED_CAST")
    fun generateParentWrapper(flatItems: MutableList<ExpandableWrapper<ActionContentInfo, ActionContentInfo>>,
                              parent: ActionContentInfo, expanded: Boolean) {
        // Typed through Parent so that the parent constructor is the one chosen.
        val wrapper = ExpandableWrapper<Parent<Any>, Any>(parent as Parent<Any>)
                as ExpandableWrapper<ActionContentInfo, ActionContentInfo>
        flatItems.add(wrapper)
        if (expanded) {
            wrapper.isExpanded = true
            flatItems.addAll(wrapper.wrappedChildList)
        }
    }

    override fun getParentViewType(parentPosition: Int): Int {
        return when (parentList[parentPosition].id) {
            HEADER_ID -> TYPE_HEADER
            FOOTER_ID -> TYPE_FOOTER
            else -> super.getParentViewType(parentPosition)
        }
    }

    override fun isParentViewType(viewType: Int): Boolean {
        return viewType == TYPE_HEADER || viewType == TYPE_FOOTER || super.isParentViewType(viewType)
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): ParentViewHolder<*, *> {
        return when (viewType) {
            TYPE_HEADER -> RowHolder(headerView?.view ?: createHeaderView(parentViewGroup)!!)
            TYPE_FOOTER -> RowHolder(footerView?.view ?: footerViewProvider!!.get())
            else -> createParentViewHolder(parentViewGroup, viewHolderFactory)
        }
    }

    override fun createParentViewHolder(parent: ViewGroup, viewHolderFactory: ViewHolderFactory<ActionContentInfo>?): ParentViewHolder<*, *> {
        val itemView = ActionRequiredItemView_(parent.context)
        itemView.onFinishInflate()
        return ActionGroupViewHolder(itemView, viewHolderFactory)
    }

    override fun createHeaderView(parent: ViewGroup?): View? {
        return dataListener?.mHeaderView as View?
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): ChildViewHolder<*> {
        val itemView = ChildActionItemView(childViewGroup.context)
        itemView.onFinishInflate()
        return ChildViewHolder<ActionContentInfo>(itemView)
    }

    override fun onBindParentViewHolder(parentViewHolder: ParentViewHolder<*, *>, parentPosition: Int, parent: ActionContentInfo) {
        if (parentViewHolder is RowHolder) {
            return
        }
        bindChildViewHolder(parentViewHolder, parent)
        bindItemListeners(parentViewHolder, parent, parentPosition)
    }

    override fun bindChildViewHolder(childViewHolder: ParentViewHolder<*, *>, item: ActionContentInfo) {
        (childViewHolder.itemView as ActionRequiredItemView_).bind(item)
    }

    override fun onBindChildViewHolder(childViewHolder: ChildViewHolder<*>, parentPosition: Int, childPosition: Int, child: ActionContentInfo) {
        (childViewHolder.itemView as ChildActionItemView).bind(child)
    }

    /** Holds the header or footer view; such rows neither expand nor bind an item. */
    class RowHolder(view: View) : ParentViewHolder<ActionContentInfo, ActionContentInfo>(view) {
        override fun shouldItemViewClickToggleExpansion(): Boolean = false
    }

    companion object {
        const val HEADER_ID = -99L
        const val FOOTER_ID = -98L
        const val TYPE_HEADER = ExpandableRecyclerAdapter.TYPE_FIRST_USER
        const val TYPE_FOOTER = ExpandableRecyclerAdapter.TYPE_FIRST_USER + 1

        private val PARENT_LIST: Field = libraryField("mParentList")
        private val EXPANSION_STATE_MAP: Field = libraryField("mExpansionStateMap")
        private val FLAT_ITEM_LIST: Field = libraryField("mFlatItemList")

        private fun libraryField(name: String): Field =
            ExpandableRecyclerAdapter::class.java.getDeclaredField(name).also { it.isAccessible = true }
    }
}
