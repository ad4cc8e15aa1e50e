package com.renreren.common.ui.indexablerv

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renreren.login.ui.activity.CountryInfo
import com.renreren.login.ui.activity.LoginAreaCodeActivity

/**
 * Adapter over visibleItems. Each entry's itemType picks the row kind: Int.MAX_VALUE - 1 is a
 * title, Int.MAX_VALUE is a data row, and any other value is a key into headerRenderers or
 * footerRenderers.
 */
class IndexableRecyclerAdapter<T : IndexableEntity> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var headerRenderers = SparseArray<Any>()
    var footerRenderers = SparseArray<Any>()

    // Callbacks
    var holderFactory: IndexableAdapter<T>? = null
    var itemClickListener: IndexableAdapter.ClickListener? = null
    var selectListener: IndexableAdapter.HeaderProvider<T>? = null

    var allItems: ArrayList<IndexEntry<T>>? = null

    // Data being displayed
    var visibleItems = ArrayList<IndexEntry<T>>()

    var searchItems = ArrayList<IndexEntry<T>>()

    var sectionItems = ArrayList<IndexEntry<T>>()

    override fun getItemViewType(position: Int): Int {
        return visibleItems[position].itemType
    }

    // Title rows use the view type Int.MAX_VALUE - 1, data rows Int.MAX_VALUE
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemViewHolder: RecyclerView.ViewHolder = when (viewType) {
            Int.MAX_VALUE - 1 -> holderFactory!!.createTitleViewHolder(parent)
            Int.MAX_VALUE -> holderFactory!!.createItemViewHolder(parent)
            else -> {
                // headerRenderers is checked first. A view type found in neither array yields null
                // there, and the cast throws.
                val renderer = if (headerRenderers.indexOfKey(viewType) >= 0) {
                    headerRenderers[viewType] as IndexTitleRenderer
                } else {
                    footerRenderers[viewType] as IndexTitleRenderer
                }
                renderer.createViewHolder()
            }
        }
        itemViewHolder.itemView.setOnClickListener {
            // The position is read at click time because the holder is reused for other rows.
            // Clicks during a pending layout update (NO_POSITION) are ignored.
            val position = itemViewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            val entry = visibleItems[position]
            when (viewType) {
                Int.MAX_VALUE - 1 -> {
                    // Title clicks have no effect
                }
                Int.MAX_VALUE -> {
                    val listener = selectListener
                    if (listener != null) {
                        val originalIndex = entry.originalIndex
                        // selectListener must be a b_2 whose b is a LoginAreaCodeActivity, and
                        // data rows must hold CountryInfo; otherwise these casts throw.
                        val activity = (listener as androidx.core.view.inputmethod.b_2).b as LoginAreaCodeActivity
                        val country = entry.data as CountryInfo
                        // With a negative originalIndex the screen stays open and nothing is
                        // selected.
                        if (originalIndex >= 0) {
                            activity.onCountrySelected(country)
                            activity.finish()
                        }
                    }
                }
                else -> if (headerRenderers.indexOfKey(viewType) >= 0) {
                    headerRenderers[viewType] as IndexTitleRenderer
                } else {
                    footerRenderers[viewType] as IndexTitleRenderer
                }
            }
        }
        itemViewHolder.itemView.setOnLongClickListener {
            val position = itemViewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return@setOnLongClickListener false
            }
            val entry = visibleItems[position]
            when (viewType) {
                // Title and data rows consume the long click. Header and footer rows return false,
                // so the normal click still fires on release.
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
        val entry = visibleItems[position]
        when (getItemViewType(position)) {
            Int.MAX_VALUE - 1 -> {
                // A recycled title row may arrive hidden, so it is made visible again before
                // binding.
                if (View.INVISIBLE == holder.itemView.visibility) {
                    holder.itemView.visibility = View.VISIBLE
                }
                holderFactory!!.bindTitle(holder, entry.indexTitle)
            }
            Int.MAX_VALUE -> holderFactory!!.bindItem(holder, entry.data)
            else -> {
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
        // The count comes from visibleItems alone. This adapter never reads allItems, searchItems
        // or sectionItems.
        return visibleItems.size
    }
}
