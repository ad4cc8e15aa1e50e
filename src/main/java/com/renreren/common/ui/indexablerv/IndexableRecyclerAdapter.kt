/*
 * Shows the flat list allItems in a RecyclerView, with each row's view type taken from its entry's
 * itemType. Title and data rows get their holders from holderFactory. Every other row gets its
 * holder from an IndexTitleRenderer looked up by view type, with headerRenderers checked before
 * footerRenderers. Click and long-click listeners are attached once when a holder is created. They
 * find their entry by the holder's current adapter position, so allItems must match what the
 * RecyclerView last got through notifyItemsChanged.
 */
package com.renreren.common.ui.indexablerv

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over allItems. Each entry's itemType picks the row kind: Int.MAX_VALUE - 1 is a
 * title, Int.MAX_VALUE is a data row, and any other value is a key into headerRenderers or
 * footerRenderers.
 */
class IndexableRecyclerAdapter<T : IndexableEntity> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keyed by view type. A key present in both arrays resolves to the header renderer, because
     * each lookup tries headerRenderers first.
     */
    var headerRenderers = SparseArray<Any>()
    var footerRenderers = SparseArray<Any>()

    // Callbacks
    var holderFactory: IndexableAdapter<T>? = null
    var itemClickListener: IndexableAdapter.ClickListener? = null
    var selectListener: IndexableAdapter.HeaderProvider<T>? = null

    // Rows being displayed: the header rows, then the data rows, then the footer rows
    var allItems = ArrayList<IndexEntry<T>>()

    var dataItems = ArrayList<IndexEntry<T>>()

    var headerItems = ArrayList<IndexEntry<T>>()

    var footerItems = ArrayList<IndexEntry<T>>()

    /**
     * Call this after changing allItems. Every row is rebound and no per-item change animations
     * run.
     */
    fun notifyItemsChanged() {
        notifyDataSetChanged()
    }

    /**
     * The position indexes allItems directly. For example, an entry whose itemType is
     * Int.MAX_VALUE - 1 becomes a title row.
     */
    override fun getItemViewType(position: Int): Int {
        return allItems[position].itemType
    }

    // Title rows use the view type Int.MAX_VALUE - 1, data rows Int.MAX_VALUE
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two fixed ones must be a key in one of the renderer arrays
        // and map to an IndexTitleRenderer. Otherwise the cast throws, including when the footer
        // lookup returns null.
        val itemViewHolder: RecyclerView.ViewHolder = when (viewType) {
            Int.MAX_VALUE - 1 -> holderFactory!!.createTitleViewHolder(parent)
            Int.MAX_VALUE -> holderFactory!!.createItemViewHolder(parent)
            else -> {
                val renderer = if (headerRenderers.indexOfKey(viewType) >= 0) {
                    headerRenderers[viewType] as IndexTitleRenderer
                } else {
                    footerRenderers[viewType] as IndexTitleRenderer
                }
                renderer.createViewHolder()
            }
        }
        // Reads adapterPosition at click time rather than capturing a position now, because a
        // recycled holder is rebound to other rows. NO_POSITION means the holder has no current
        // row, so the click is dropped.
        itemViewHolder.itemView.setOnClickListener {
            val position = itemViewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            val entry = allItems[position]
            // viewType is captured when the holder is created. It stays correct because
            // RecyclerView reuses a holder only for rows of the same view type.
            when (viewType) {
                Int.MAX_VALUE - 1 -> holderFactory!!.onTitleClickListener?.invoke(it, entry.indexTitle)
                Int.MAX_VALUE -> {
                    // With no content click listener set, a data-row click does nothing.
                    val listener = holderFactory!!.onContentClickListener
                    // With a negative originalIndex the row is no item of the adapter and the
                    // click selects nothing.
                    if (listener != null && entry.originalIndex >= 0) {
                        listener.invoke(it, entry.data)
                    }
                }
                else -> if (headerRenderers.indexOfKey(viewType) >= 0) {
                    headerRenderers[viewType] as IndexTitleRenderer
                } else {
                    footerRenderers[viewType] as IndexTitleRenderer
                }
            }
        }
        // Title and data rows return true and so consume the long click. Header and footer rows
        // return false after the renderer lookup, leaving the long click unconsumed.
        itemViewHolder.itemView.setOnLongClickListener {
            val position = itemViewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return@setOnLongClickListener false
            }
            val entry = allItems[position]
            when (viewType) {
                Int.MAX_VALUE - 1 -> true
                Int.MAX_VALUE -> true
                else -> {
                    if (headerRenderers.indexOfKey(viewType) >= 0) {
                        headerRenderers[viewType] as IndexTitleRenderer
                    } else {
                        footerRenderers[viewType] as IndexTitleRenderer
                    }
                    false
                }
            }
        }
        return itemViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = allItems[position]
        when (getItemViewType(position)) {
            Int.MAX_VALUE - 1 -> {
                // A recycled title holder may arrive invisible, so it is made visible before
                // binding.
                if (View.INVISIBLE == holder.itemView.visibility) {
                    holder.itemView.visibility = View.VISIBLE
                }
                holderFactory!!.bindTitle(holder, entry.indexTitle)
            }
            Int.MAX_VALUE -> holderFactory!!.bindItem(holder, entry.data)
            else -> {
                // getItemViewType(position) returns entry.itemType each time, so all three calls
                // name the same key.
                val renderer =
                    if (headerRenderers.indexOfKey(getItemViewType(position)) >= 0)
                        headerRenderers[getItemViewType(position)] as IndexTitleRenderer else footerRenderers[getItemViewType(
                        position
                    )] as IndexTitleRenderer
                renderer.onBind()
            }
        }
    }

    override fun getItemCount(): Int {
        return allItems.size
    }
}
